/*
 * Binds the advanced settings screen's views into an AdvancedSettingsActivity and sends taps on
 * its four switch rows to the activity's onItemClick. unbind clears the same eight references.
 * bind finds each view by id with findRequiredView and casts it to the field's type with castView.
 * The text passed with each lookup names the field or method that needs the view, so the finder's
 * error can say which binding failed when a view is missing or has the wrong type.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.settings.SettingsItemView;

import phx.hot.browser.R;

/**
 * Each required lookup runs in order, so a layout missing any of these ids makes bind fail before
 * the later fields are assigned.
 */
public class AdvancedSettingsActivity$$ViewBinder<T extends AdvancedSettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each listener below is attached to whichever view was found
        // just before it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.ji, "field 'item_settings_view_slide_enable' and method 'onItemClick'");
        target.item_settings_view_slide_enable = (SettingsItemView) finder.castView(view, R.id.ji, "field 'item_settings_view_slide_enable'");
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous click's
        // handling has been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                // All four rows share onItemClick, which tells them apart by v.getId().
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jh, "field 'item_settings_view_recovery_history' and method 'onItemClick'");
        target.item_settings_view_recovery_history = (SettingsItemView) finder.castView(view, R.id.jh, "field 'item_settings_view_recovery_history'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.je, "field 'item_settings_view_exit_clear_history' and method 'onItemClick'");
        target.item_settings_view_exit_clear_history = (SettingsItemView) finder.castView(view, R.id.je, "field 'item_settings_view_exit_clear_history'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onItemClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jg, "field 'item_settings_view_forced_zoom' and method 'onItemClick'");
        target.item_settings_view_forced_zoom = (SettingsItemView) finder.castView(view, R.id.jg, "field 'item_settings_view_forced_zoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onItemClick(v);
            }
        });
        // The container, back icon, title and child container get no listener here; the activity's
        // initView sets the back icon's click handler itself.
        view = (View) finder.findRequiredView(source, R.id.o0, "field 'll_settings'");
        target.ll_settings = (LinearLayout) finder.castView(view, R.id.o0, "field 'll_settings'");
        view = (View) finder.findRequiredView(source, R.id.jt, "field 'iv_back_settings'");
        target.iv_back_settings = (ImageView) finder.castView(view, R.id.jt, "field 'iv_back_settings'");
        view = (View) finder.findRequiredView(source, R.id.zc, "field 'tv_title_settings'");
        target.tv_title_settings = (TextView) finder.castView(view, R.id.zc, "field 'tv_title_settings'");
        view = (View) finder.findRequiredView(source, R.id.o2, "field 'll_settings_item_child'");
        target.ll_settings_item_child = (LinearLayout) finder.castView(view, R.id.o2, "field 'll_settings_item_child'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so the activity must not touch them until bind runs
        // again.
        target.item_settings_view_slide_enable = null;
        target.item_settings_view_recovery_history = null;
        target.item_settings_view_exit_clear_history = null;
        target.item_settings_view_forced_zoom = null;
        target.ll_settings = null;
        target.iv_back_settings = null;
        target.tv_title_settings = null;
        target.ll_settings_item_child = null;
    }
}
