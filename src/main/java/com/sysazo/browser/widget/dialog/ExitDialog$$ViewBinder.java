/*
 * Connects ExitDialog to its layout. It looks up the ad container by id and assigns it to the
 * dialog's field, and it sends clicks on the xw view to the dialog's onClick through a debouncing
 * listener that drops rapid repeat taps. unbind clears only the field and leaves the listener on
 * the view.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails with an exception if the layout lacks this id, and the
		// description string appears in that error.
		view = (View) finder.findRequiredView(source, R.id.ft, "field 'fl_ad_container'");
		target.fl_ad_container = (FrameLayout) finder.castView(view, R.id.ft, "field 'fl_ad_container'");
		view = (View) finder.findRequiredView(source, R.id.xw, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClick(clicked);
			}
		});
	}

	@Override
	public void unbind(T target)
	{
		target.fl_ad_container = null;
	}
}
