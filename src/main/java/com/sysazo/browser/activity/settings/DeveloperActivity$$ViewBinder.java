/*
 * Binds DeveloperActivity's title and three switch rows, and sends clicks on those rows, the back
 * view jt and the view ua to the activity's single onClick. unbind nulls the four fields. jt and
 * ua are looked up only to attach listeners, so the activity keeps no field for them.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.settings.SettingsItemView;

import phx.hot.browser.R;

public class DeveloperActivity$$ViewBinder<T extends DeveloperActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title is bound without a listener; its text is set in initView.
        view = (View) finder.findRequiredView(source, R.id.zc, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.zc, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.u1, "field 'siv_open_log' and method 'onClick'");
        target.siv_open_log = (SettingsItemView) finder.castView(view, R.id.u1, "field 'siv_open_log'");
        // Debounced, so a click arriving before the previous one has been released is dropped; the
        // same holds for each listener below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.u_, "field 'siv_set_mcc' and method 'onClick'");
        target.siv_set_mcc = (SettingsItemView) finder.castView(view, R.id.u_, "field 'siv_set_mcc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tq, "field 'siv_ad_switch' and method 'onClick'");
        target.siv_ad_switch = (SettingsItemView) finder.castView(view, R.id.tq, "field 'siv_ad_switch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // Back view: onClick finishes the activity for this id.
        view = (View) finder.findRequiredView(source, R.id.jt, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // onClick opens RemoteConfigActivity for this id.
        view = (View) finder.findRequiredView(source, R.id.ua, "method 'onClick'");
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
        // Only the field references are cleared; the click listeners stay attached to the views.
        target.title = null;
        target.siv_open_log = null;
        target.siv_set_mcc = null;
        target.siv_ad_switch = null;
    }
}
