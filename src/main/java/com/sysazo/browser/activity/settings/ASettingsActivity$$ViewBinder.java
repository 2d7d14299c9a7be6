/*
 * Connects an ASettingsActivity's views to its fields and click handlers once its layout exists.
 * bind looks up each view by resource id in source through the Finder. Where the activity has a
 * field, it casts the view to that field's type and stores it. Where the activity has a handler,
 * it attaches a DebouncingOnClickListener that forwards the tap to onItemClick or onBack. unbind
 * sets every field that bind assigned back to null, so the fields hold views only between the two
 * calls.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.settings.SettingsItemView;
import com.belbefen.adx.AdxBanner;

import phx.hot.browser.R;

/**
 * The type parameter lets one binder serve ASettingsActivity or any subclass of it. Because the
 * binder writes the fields and calls the handlers directly, they must stay visible to this class.
 */
public class ASettingsActivity$$ViewBinder<T extends ASettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, and each block overwrites it before using it,
        // so the order of the blocks does not matter.
        View view;
        // findRequiredView throws when no view with this id exists in source, and the description
        // string names the field and method that wanted it, for that error. Every id bound here
        // must therefore exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tu, "field 'siv_clear_history' and method 'onItemClick'");
        // castView converts the found view to the declared type of siv_clear_history, using the
        // description in the error if the view is of another type.
        target.siv_clear_history = finder.castView(view, R.id.tu, "field 'siv_clear_history'");
        // ButterKnife's debouncing listener drops a further click that arrives before the previous
        // one has finished being handled, so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on, so onItemClick can tell the items apart by
                // view id. All these items share that one handler.
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.u7, "field 'siv_search_engine' and method 'onItemClick'");
        target.siv_search_engine = finder.castView(view, R.id.u7, "field 'siv_search_engine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.t6, "field 'setting_item_ua' and method 'onItemClick'");
        target.setting_item_ua = finder.castView(view, R.id.t6, "field 'setting_item_ua'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ub, "field 'siv_sync' and method 'onItemClick'");
        target.siv_sync = finder.castView(view, R.id.ub, "field 'siv_sync'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ud, "field 'siv_update' and method 'onItemClick'");
        target.siv_update = finder.castView(view, R.id.ud, "field 'siv_update'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // This view only gets a field, and no listener is attached, because the activity has no
        // click handler for it.
        view = finder.findRequiredView(source, R.id.o0, "field 'll_settings'");
        target.ll_settings = finder.castView(view, R.id.o0, "field 'll_settings'");
        view = finder.findRequiredView(source, R.id.jt, "field 'iv_back_settings' and method 'onBack'");
        target.iv_back_settings = finder.castView(view, R.id.jt, "field 'iv_back_settings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onBack takes no arguments, so the clicked view is not forwarded here as it is
                // for onItemClick.
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.n3, "field 'layout_title_bar'");
        target.layout_title_bar = finder.castView(view, R.id.n3, "field 'layout_title_bar'");
        view = finder.findRequiredView(source, R.id.zc, "field 'tv_title_settings'");
        target.tv_title_settings = finder.castView(view, R.id.zc, "field 'tv_title_settings'");
        view = finder.findRequiredView(source, R.id.o2, "field 'll_settings_item_child'");
        target.ll_settings_item_child = finder.castView(view, R.id.o2, "field 'll_settings_item_child'");
        view = finder.findRequiredView(source, R.id.tx, "field 'siv_font_size' and method 'onItemClick'");
        target.siv_font_size = finder.castView(view, R.id.tx, "field 'siv_font_size'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.u8, "field 'siv_set_as_default_browser' and method 'onItemClick'");
        target.siv_set_as_default_browser = finder.castView(view, R.id.u8, "field 'siv_set_as_default_browser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.u9, "field 'siv_set_language' and method 'onItemClick'");
        target.siv_set_language = finder.castView(view, R.id.u9, "field 'siv_set_language'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.u2, "field 'siv_privacy_safety' and method 'onItemClick'");
        target.siv_privacy_safety = finder.castView(view, R.id.u2, "field 'siv_privacy_safety'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.uc, "field 'siv_tab_view' and method 'onItemClick'");
        target.siv_tab_view = finder.castView(view, R.id.uc, "field 'siv_tab_view'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The ad banner is bound as a field only. The activity calls loadAd on it in initView,
        // which needs this field to be set first.
        view = finder.findRequiredView(source, R.id.bo, "field 'adx_banner'");
        target.adx_banner = finder.castView(view, R.id.bo, "field 'adx_banner'");
        // From here on, views are bound only for their clicks. No field is assigned, since their
        // ids appear only in the activity's @OnClick list.
        view = finder.findRequiredView(source, R.id.tr, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ty, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.u3, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.to, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tw, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.u4, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.u5, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tz, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }
    /**
     * Setting the fields to null drops the activity's references to the views. Listeners attached
     * in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.siv_clear_history = null;
        target.siv_search_engine = null;
        target.setting_item_ua = null;
        target.siv_sync = null;
        target.siv_update = null;
        target.ll_settings = null;
        target.iv_back_settings = null;
        target.layout_title_bar = null;
        target.tv_title_settings = null;
        target.ll_settings_item_child = null;
        target.siv_font_size = null;
        target.siv_set_as_default_browser = null;
        target.siv_set_language = null;
        target.siv_privacy_safety = null;
        target.siv_tab_view = null;
        target.adx_banner = null;
    }
}
