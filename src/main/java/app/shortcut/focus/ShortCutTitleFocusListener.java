/*
 * Shows the title field's clear control only while the listened view has focus and the title field
 * holds text, and hides it otherwise. Nothing changes when the activity is not valid or the
 * control is null.
 */
package app.shortcut.focus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sysazo.browser.activity.home.shortcut.add.pager.ShortCutCustomFragment;

import app.core.util.ActivityUtil;

public class ShortCutTitleFocusListener implements View.OnFocusChangeListener {
    public final ShortCutCustomFragment fragment;

    public ShortCutTitleFocusListener(ShortCutCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (ActivityUtil.isActivityValid((Context) fragment.getActivity()))
            if (fragment.short_cut_del_title != null) {
                // Losing focus hides the control even when text remains, so a title of "abc" shows
                // it only while focused.
                if (hasFocus && !TextUtils.isEmpty(fragment.et_title.getText())) {
                    fragment.short_cut_del_title.setVisibility(View.VISIBLE);
                } else {
                    fragment.short_cut_del_title.setVisibility(View.GONE);
                }
            }
    }
}
