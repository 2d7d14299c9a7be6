/*
 * Binds six views of ADownloadConfigActivity by resource id and, for every one except the title,
 * sets a click listener that forwards to the activity's onClick. findRequiredView fails with the
 * quoted field and method description when a view is absent, and castView checks each view's
 * widget type. unbind nulls the six fields.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.settings.SettingsItemView;

import phx.hot.browser.R;

public class ADownloadConfigActivity$$ViewBinder<T extends ADownloadConfigActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.zc, "field 'tv_title_settings'");
        target.tv_title_settings = (TextView) finder.castView(view, R.id.zc, "field 'tv_title_settings'");
        view = finder.findRequiredView(source, R.id.jt, "field 'iv_back_settings' and method 'onClick'");
        target.iv_back_settings = (ImageView) finder.castView(view, R.id.jt, "field 'iv_back_settings'");
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable post
        // has run. Its flag is shared by all instances, so a click on another row in the same
        // moment is ignored too; the same wrapper is used for each row below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.jc, "field 'item_settings_view_download_path' and method 'onClick'");
        target.item_settings_view_download_path = (SettingsItemView) finder.castView(view, R.id.jc, "field 'item_settings_view_download_path'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onClick(v);
            }
        });
        // The task-count row; onClick opens a dialog of choices for it.
        view = finder.findRequiredView(source, R.id.jd, "field 'item_settings_view_download_task_num' and method 'onClick'");
        target.item_settings_view_download_task_num = (SettingsItemView) finder.castView(view, R.id.jd, "field 'item_settings_view_download_task_num'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onClick(v);
            }
        });
        // The external-download and sniffer rows also hold switches whose own listeners are set in
        // the activity's initView; these row listeners toggle the same settings when the row is
        // clicked.
        view = finder.findRequiredView(source, R.id.jf, "field 'item_settings_view_external_download' and method 'onClick'");
        target.item_settings_view_external_download = (SettingsItemView) finder.castView(view, R.id.jf, "field 'item_settings_view_external_download'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.jj, "field 'item_settings_view_video_sniffer' and method 'onClick'");
        target.item_settings_view_video_sniffer = (SettingsItemView) finder.castView(view, R.id.jj, "field 'item_settings_view_video_sniffer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the fields only; the click listeners set in bind are not removed.
        target.tv_title_settings = null;
        target.iv_back_settings = null;
        target.item_settings_view_download_path = null;
        target.item_settings_view_download_task_num = null;
        target.item_settings_view_external_download = null;
        target.item_settings_view_video_sniffer = null;
    }
}
