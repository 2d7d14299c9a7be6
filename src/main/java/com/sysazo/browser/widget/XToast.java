/*
 * Shows short toasts through the application context from AppRuntime, so callers need no Activity;
 * the resource overload resolves the string first.
 */
package com.sysazo.browser.widget;

import android.widget.Toast;

import app.core.AppRuntime;

/**
 * A short toast on the application context.
 */
public class XToast {

    public static void showToast(int resId) {
        showToast(AppRuntime.getInstance().context.getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(AppRuntime.getInstance().context, text, Toast.LENGTH_SHORT).show();
    }
}
