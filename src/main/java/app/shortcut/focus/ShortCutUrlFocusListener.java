/*
 * Shows the website field's clear control only while the listened view has focus and the website
 * field is non-empty, and hides it otherwise; an invalid activity or null control leaves it
 * unchanged.
 */
package app.shortcut.focus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sysazo.browser.activity.home.shortcut.add.pager.ShortCutCustomFragment;

import app.core.util.ActivityUtil;

public class ShortCutUrlFocusListener implements View.OnFocusChangeListener {
    public final ShortCutCustomFragment fragment;

    public ShortCutUrlFocusListener(ShortCutCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Validity is checked before any view is touched, so an invalid activity leaves the clear
        // control as it was.
        if (ActivityUtil.isActivityValid((Context) fragment.getActivity()))
            if (fragment.short_cut_del_url != null) {
                if (hasFocus && !TextUtils.isEmpty(this.fragment.et_website.getText())) {
                    fragment.short_cut_del_url.setVisibility(View.VISIBLE);
                } else {
                    fragment.short_cut_del_url.setVisibility(View.GONE);
                }
            }
    }
}
