/*
 * Binds WebLoadingView's four @Bind fields to the views found by id in the source during
 * ButterKnife.bind, and clears them again on unbind. findRequiredView fails with the quoted field
 * name when an id is missing, so the layout must contain all four.
 */
package com.sysazo.browser.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class WebLoadingView$$ViewBinder<T extends WebLoadingView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One temporary is reused for each lookup, which then gets cast to the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.ll, "field 'iv_shortcut_icon'");
        target.iv_shortcut_icon = finder.castView(view, R.id.ll, "field 'iv_shortcut_icon'");
        view = finder.findRequiredView(source, R.id.yy, "field 'tv_shortcut_url1'");
        target.tv_shortcut_url1 = finder.castView(view, R.id.yy, "field 'tv_shortcut_url1'");
        view = finder.findRequiredView(source, R.id.yz, "field 'tv_shortcut_url2'");
        target.tv_shortcut_url2 = finder.castView(view, R.id.yz, "field 'tv_shortcut_url2'");
        view = finder.findRequiredView(source, R.id.z0, "field 'tv_shortcut_url3'");
        target.tv_shortcut_url3 = finder.castView(view, R.id.z0, "field 'tv_shortcut_url3'");
    }

    @Override
    public void unbind(T target) {
        target.iv_shortcut_icon = null;
        target.tv_shortcut_url1 = null;
        target.tv_shortcut_url2 = null;
        target.tv_shortcut_url3 = null;
    }
}
