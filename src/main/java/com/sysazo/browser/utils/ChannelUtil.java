package com.sysazo.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.core.AppRuntime;
import app.core.util.LogUtil;

public class ChannelUtil {
    private static String channel;

    /**
     * The distribution channel: meta-data "CHANNEL" of the application, "google" when absent.
     */
    public static String getChannel() {
        if (channel == null) {
            String value = null;
            try {
                Context context = AppRuntime.getInstance().context;
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                value = meta == null ? null : meta.getString("CHANNEL");
            } catch (Exception e) {
                LogUtil.logException(e);
            }
            channel = value == null ? "google" : value;
        }
        return channel;
    }

    /**
     * Opens this app's page in the store.
     */
    public static void rateUs(Context context) {
        rateUs(context, context.getPackageName());
    }

    /**
     * Opens the package's page in Google Play, or on the web when Play is missing.
     */
    public static void rateUs(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (Exception ex) {
                LogUtil.logException(ex);
            }
        }
    }
}
