/*
 * Binds RemoteConfigActivity's title and config container, and sends clicks on the back view jt to
 * the activity's onClick; unbind nulls the two fields.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class RemoteConfigActivity$$ViewBinder<T extends RemoteConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.zc, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.zc, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.nx, "field 'll_remote_config'");
        target.ll_remote_config = (LinearLayout) finder.castView(view, R.id.nx, "field 'll_remote_config'");
        // jt is looked up only for its listener and has no field, so unbind has nothing to clear
        // for it.
        view = (View) finder.findRequiredView(source, R.id.jt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.ll_remote_config = null;
    }
}
