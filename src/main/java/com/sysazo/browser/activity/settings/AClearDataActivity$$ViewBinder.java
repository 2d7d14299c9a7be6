/*
 * Looks up four views by resource id in the given source and stores them in the public fields of
 * an AClearDataActivity; findRequiredView fails with the quoted field name when a view is absent.
 * The list and title are cast to their widget types, the back and clear buttons stay plain View,
 * and unbind sets all four fields back to null.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class AClearDataActivity$$ViewBinder<T extends AClearDataActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.s2, "field 'rv_clear_data'");
        target.rv_clear_data = (RecyclerView) finder.castView(view, R.id.s2, "field 'rv_clear_data'");
        view = finder.findRequiredView(source, R.id.jt, "field 'iv_back_settings'");
        target.iv_back_settings = view;
        view = finder.findRequiredView(source, R.id.zc, "field 'tv_title_settings'");
        target.tv_title_settings = (TextView) finder.castView(view, R.id.zc, "field 'tv_title_settings'");
        view = finder.findRequiredView(source, R.id.x8, "field 'fl_clear'");
        target.fl_clear = view;
    }

    @Override
    public void unbind(T target) {
        target.rv_clear_data = null;
        target.iv_back_settings = null;
        target.tv_title_settings = null;
        target.fl_clear = null;
    }
}
