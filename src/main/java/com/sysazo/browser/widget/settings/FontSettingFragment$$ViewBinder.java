/*
 * Binds the three view fields of FontSettingFragment from a root view by id through ButterKnife,
 * and clears them again in unbind.
 */
package com.sysazo.browser.widget.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysazo.browser.widget.TitleBarView;

import phx.hot.browser.R;

public class FontSettingFragment$$ViewBinder<T extends FontSettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, and
        // castView checks the view's type.
        view = (View) finder.findRequiredView(source, R.id.vs, "field 'tbr_font'");
        target.tbr_font = (TitleBarView)finder.castView(view, R.id.vs, "field 'tbr_font'");
        view = (View) finder.findRequiredView(source, R.id.y3, "field 'tv_font_sample'");
        target.tv_font_sample = (TextView)finder.castView(view, R.id.y3, "field 'tv_font_sample'");
        view = (View) finder.findRequiredView(source, R.id.go, "field 'fsv_font_size'");
        target.fsv_font_size = (FontSizeView)finder.castView(view, R.id.go, "field 'fsv_font_size'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the references so the fragment no longer holds the views after unbinding.
        target.tbr_font = null;
        target.tv_font_sample = null;
        target.fsv_font_size = null;
    }
}
