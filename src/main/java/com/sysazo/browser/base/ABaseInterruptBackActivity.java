package com.sysazo.browser.base;

import android.os.Bundle;

import app.core.util.ScreenUtil;

/**
 * A screen whose back key is handled by its pages (events 6001/6002) rather than finishing it.
 * checkStartupIntent runs before the content is set up.
 */
public abstract class ABaseInterruptBackActivity extends ABaseActivity {

    @Override
    public void onInit(Bundle savedInstanceState) {
        checkStartupIntent(savedInstanceState);
        super.onInit(savedInstanceState);
        applyStatusBarStyle();
    }

    public void checkStartupIntent(Bundle savedInstanceState) {
    }

    public int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight();
    }

    public void applyStatusBarStyle() {
    }

    @Override
    public void onBackPressed() {
    }
}
