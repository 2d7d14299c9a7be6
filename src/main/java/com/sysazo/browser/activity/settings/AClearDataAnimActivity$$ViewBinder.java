/*
 * Finds the required FrameLayout by id in the given source and stores it as the
 * AClearDataAnimActivity's root container, failing with the field name if it is absent; unbind
 * sets the field back to null.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class AClearDataAnimActivity$$ViewBinder<T extends AClearDataAnimActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.da, "field 'clear_root_view'");
        target.clear_root_view = (FrameLayout) finder.castView(view, R.id.da, "field 'clear_root_view'");
    }

    @Override
    public void unbind(T target) {
        target.clear_root_view = null;
    }
}
