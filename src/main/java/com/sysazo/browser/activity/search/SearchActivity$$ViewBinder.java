/*
 * Binds the search screen's views to the public fields of a SearchActivity, wires three of them to
 * its onClickView handler, and clears those fields again on unbind. bind looks up each view in the
 * given source by resource id through the ButterKnife Finder, with required lookups that cast to
 * each field's type. unbind runs after bind and nulls the same nine fields, so the activity stops
 * holding the views.
 */
package com.sysazo.browser.activity.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.input.IInputHelperView;

import phx.hot.browser.R;

/**
 * ButterKnife 绑定XMl控件id映射类
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View findView;
        // findView is reused for every view that also gets a click listener, so the listener goes
        // on the same view instance stored in the field.
        findView = (View) finder.findRequiredView(source, R.id.kw, "field 'iv_input_search' and method 'onClickView'");
        target.iv_input_search = (ImageView) finder.castView(findView, R.id.kw, "field 'iv_input_search'");
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, then
        // forwards the tap to the shared onClickView, which tells the three views apart by their
        // ids.
        findView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onClickView(arg0);
            }
        });
        target.input_content_view = (View) finder.findRequiredView(source, R.id.is, "field 'input_content_view'");
        target.et_search = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.fg, "field 'et_search'"), R.id.fg, "field 'et_search'");
        target.input_helper_view = (IInputHelperView) finder.castView((View) finder.findRequiredView(source, R.id.j4, "field 'input_helper_view'"), R.id.j4, "field 'input_helper_view'");
        findView = (View) finder.findRequiredView(source, R.id.kt, "field 'iv_input_clear' and method 'onClickView'");
        // Stored without a cast because the field's declared type is plain View.
        target.iv_input_clear = findView;
        findView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onClickView(arg0);
            }
        });
        target.iv_search_engine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.lg, "field 'iv_search_engine'"), R.id.lg, "field 'iv_search_engine'");
        findView = (View) finder.findRequiredView(source, R.id.rl, "field 'rl_search_engine' and method 'onClickView'");
        target.rl_search_engine = (RelativeLayout) finder.castView(findView, R.id.rl, "field 'rl_search_engine'");
        findView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                target.onClickView(arg0);
            }
        });
        target.ll_search_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ny, "field 'll_search_bar'"), R.id.ny, "field 'll_search_bar'");
        target.fl_search_bar = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.g6, "field 'fl_search_bar'"), R.id.g6, "field 'fl_search_bar'");
    }

    /**
     * Sets each field that bind filled back to null; the click listeners stay attached to the
     * views themselves.
     */
    @Override
    public void unbind(T target) {
        target.iv_input_search = null;
        target.input_content_view = null;
        target.et_search = null;
        target.input_helper_view = null;
        target.iv_input_clear = null;
        target.iv_search_engine = null;
        target.rl_search_engine = null;
        target.ll_search_bar = null;
        target.fl_search_bar = null;
    }
}
