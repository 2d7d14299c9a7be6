package com.sysazo.browser.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.WindowInsets;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.core.AppRuntime;
import app.core.util.LogUtil;

public class CommonUtil {
    private static final String ICON_DIR = "shortcut_icon";
    private static final long CLICK_INTERVAL = 500;
    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
            "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"));

    private static long lastClickTime;
    private static Set<String> bundledIcons;

    private static Context context() {
        return AppRuntime.getInstance().context;
    }

    /**
     * False when called again within 500 ms (filters repeated taps).
     */
    public static synchronized boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isMainProcess(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == android.os.Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * A preinstalled operator ("op") build.
     */
    public static boolean isOpVersion() {
        return "op".equals(ChannelUtil.getChannel());
    }

    public static boolean isRU() {
        return "RU".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static boolean isEU() {
        return EU_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }

    /**
     * "wifi", "mobile", another connection's type name, or "none".
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase(Locale.ROOT);
    }

    /**
     * Whether the screen has a display cutout (needs an attached Activity window; API 28+).
     */
    public static boolean isNotchScreen(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    public static boolean isIntentAvailable(Intent intent) {
        return !context().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Asset path of the bundled icon for the url's host (shortcut_icon/HOST.png, "www." dropped),
     * or "" when there is none.
     */
    public static String getLocalIconRelativePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        String name = host + ".png";
        synchronized (CommonUtil.class) {
            if (bundledIcons == null) {
                bundledIcons = new HashSet<>();
                try {
                    String[] names = context().getAssets().list(ICON_DIR);
                    if (names != null) {
                        bundledIcons.addAll(Arrays.asList(names));
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }
        return bundledIcons.contains(name) ? ICON_DIR + "/" + name : "";
    }

    public static String getLocalIconAbsolutePath(String url) {
        String path = getLocalIconRelativePath(url);
        return TextUtils.isEmpty(path) ? "" : "file:///android_asset/" + path;
    }

    private static StatFs externalStat() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public static String getTotalExternalMemorySize() {
        return Formatter.formatFileSize(context(), externalStat().getTotalBytes());
    }

    public static String getAvailableExternalMemorySize() {
        return Formatter.formatFileSize(context(), externalStat().getAvailableBytes());
    }

    /**
     * Used share of external storage in percent.
     */
    public static double getExternalMemoryRatio() {
        StatFs stat = externalStat();
        long total = stat.getTotalBytes();
        if (total <= 0) {
            return 0;
        }
        return (total - stat.getAvailableBytes()) * 100.0 / total;
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, title);
    }

    public static void shareImage(Activity activity, String title, String path) {
        shareDownload(activity, title, path, "image/*");
    }

    /**
     * Shares a file given as a path, file:// or content:// URI.
     */
    public static void shareDownload(Activity activity, String title, String path, String mimeType) {
        Uri uri;
        if (path.startsWith("content://")) {
            uri = Uri.parse(path);
        } else {
            File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }
}
