/*
 * Inspects and changes which app the system treats as the default browser by resolving a probe
 * VIEW intent for a fixed http URL, built by createBrowserIntent, through PackageManager.
 * resolveDefaultPackageName turns that resolution into a package name, or an empty string when
 * resolution throws. The is... checks compare that name against this app, a few system packages,
 * or the handlers of the same URL. The remaining methods only launch screens: the resolved
 * browser's app-details page, the probe intent itself, or the default-apps settings with an in-app
 * fallback.
 */
package com.sysazo.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.core.util.ActivityUtil;

import com.sysazo.browser.activity.settings.ASetDefaultActivity;
import com.sysazo.browser.widget.XToast;

import java.util.List;

import phx.hot.browser.R;

/**
 * 默认浏览器设置工具类
 */
public class DefaultBrowserSetUtil {

    /**
     * Used here only as the data of probe intents; its http scheme is what lets browser activities
     * match it.
     */
    public static final String CHECK_DEFAULT_BROWSER_URL = "http://default_browser_url";

    /**
     * 清除默认浏览器
     */
    public static boolean clearDefaultBrowser(Context context) {
        // An empty name from a failed resolution still builds a package: URI, so the settings
        // screen is launched either way; the method returns false in every case.
        String packageName = resolveDefaultPackageName(context, createBrowserIntent());
        Intent DefaultSettingsIntent = new Intent();
        DefaultSettingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        DefaultSettingsIntent.setData(Uri.fromParts("package", packageName, null));
        context.startActivity(DefaultSettingsIntent);
        return false;
    }

    /**
     * 获取当前系统默认浏览器的信息。
     */
    public static Object[] getBrowserInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        // Expects an activity to resolve for the probe intent. The label is converted to a
        // String.
        ResolveInfo resolveInfo = manager.resolveActivity(createBrowserIntent(), PackageManager.MATCH_DEFAULT_ONLY);

        // Icon and label come from whichever activity won resolution under MATCH_DEFAULT_ONLY,
        // which limits candidates to activities in CATEGORY_DEFAULT.
        Drawable icon = resolveInfo.loadIcon(manager);
        String name = resolveInfo.loadLabel(manager).toString(); // 从'resolveInfo'中获取浏览器名称。
        return new Object[] { icon, name }; // 浏览器图标存储在'[0]'中，浏览器名称存储在'[1]'中。
    }

    /**
     * 判断是否是默认浏览器
     */
    public static boolean isDefaultBrowser(Context context) {
        // This query intent carries no categories and uses flags 0, so it lists every activity
        // that views the probe URL, a wider set than the resolution done with createBrowserIntent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(CHECK_DEFAULT_BROWSER_URL));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        String packageName = resolveDefaultPackageName(context, createBrowserIntent());
        // True when the resolved default package is one of those handlers; an empty name from a
        // failed resolution matches none and yields false.
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 自己是否是默认浏览器
     */
    public static boolean isMyselfToDefault(Context context) {
        String packageName = resolveDefaultPackageName(context, createBrowserIntent());
        // Compares with this app's own package; an empty name from a failed resolution gives
        // false.
        if (packageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 其他浏览器是否是默认浏览器（已设置默认浏览器，且不是系统浏览器）
     */
    public static boolean isOtherToDefault(Context context) {
        String packageName = resolveDefaultPackageName(context, createBrowserIntent());
        // Empty means resolution failed, "android" is the platform package that resolution returns
        // when the chooser rather than one app would handle the intent, and "com.android.browser"
        // is the stock browser; any other package counts as another default browser.
        if (!packageName.equals("") &&
                !packageName.equals("android") &&
                !packageName.equals("com.android.browser")) {
            return true;
        }
        return false;
    }

    /**
     * 设置应用为默认浏览器
     */
    public static void setAsDefaultBrowser(Context context) {
        try {
            // Launches the probe intent itself, which opens the default browser or the chooser; if
            // it cannot be started, the set-failed toast is shown.
            context.startActivity(createBrowserIntent());
        } catch (Exception e) {
            // 无法打开时提示设置失败
            XToast.showToast(context.getResources().getString(R.string.settings_set_default_failer));
        }
    }

    /**
     * 跳转到默认浏览器设置界面
     */
    public static void setDefaultBrowser(Context context) {
        try {
            // Launches nothing unless ActivityUtil reports the context alive.
            if (ActivityUtil.isActivityAlive(context)) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                // Devices without a default-apps settings screen get the in-app
                // ASetDefaultActivity instead; any exception is only logged.
                if(CommonUtil.isIntentAvailable(intent)){
                    context.startActivity(intent);
                }else{
                    context.startActivity(new Intent(context, ASetDefaultActivity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取resolveDefaultPackageName
     */
    public static String resolveDefaultPackageName(Context context, Intent intent) {
        String name = "";
        try {
            // A null resolution throws inside this chain and is caught, leaving the empty string,
            // so callers get "" rather than null.
            name = context.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .activityInfo.packageName;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Creates the intent to check for the default browser.
     */
    public static Intent createBrowserIntent() {
        // BROWSABLE and DEFAULT limit matches to activities that accept web links started from
        // other apps; the null type means only the URI is matched.
        return new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setDataAndType(Uri.parse(CHECK_DEFAULT_BROWSER_URL), null);
    }
}
