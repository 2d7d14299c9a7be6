/*
 * Connects MenuPopupDialog to its layout. It assigns three fields: the menu grid, the dialog
 * container and the red-point view. It routes clicks on four views (g8, fv, fx, g3) to the
 * dialog's single onClick, each through its own debouncing listener that ignores rapid repeat
 * taps. onClick then tells the views apart by id. unbind nulls the three fields but leaves the
 * click listeners in place.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class MenuPopupDialog$$ViewBinder<T extends MenuPopupDialog> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.hq, "field 'gv_table'");
		target.gv_table = (GridView) finder.castView(view, R.id.hq, "field 'gv_table'");
		view = (View) finder.findRequiredView(source, R.id.oi, "field 'ly_dialog_container'");
		target.ly_dialog_container = (LinearLayout) finder.castView(view, R.id.oi, "field 'ly_dialog_container'");
		view = (View) finder.findRequiredView(source, R.id.a0a, "field 'v_red_point'");
		// The red point is stored as a plain View, so no castView step is needed for it.
		target.v_red_point = view;
		// The same local variable is reused for each click target, and each one gets a separate
		// listener instance.
		view = (View) finder.findRequiredView(source, R.id.g8, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClick(clicked);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.fv, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClick(clicked);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.fx, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClick(clicked);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.g3, "method 'onClick'");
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
		target.gv_table = null;
		target.ly_dialog_container = null;
		target.v_red_point = null;
	}
}
