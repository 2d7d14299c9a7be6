package app.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.sysazo.utils.SPUtils;

import app.core.AppRuntime;

public class AppVersion {

    public static PackageInfo getPackageInfo() {
        Context context = AppRuntime.getInstance().context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    /**
     * Time of the first open (SP app_first_open_time, written by SplashActivity); now if not yet written.
     */
    public static long getFirstLaunchTime() {
        return SPUtils.getLong("app_first_open_time", System.currentTimeMillis());
    }

    /**
     * Milliseconds since the first open; negative when no first open has been recorded yet.
     */
    public static long getFirstOpenDelta() {
        long first = SPUtils.getLong("app_first_open_time", -1L);
        if (first < 0) {
            return -1L;
        }
        return System.currentTimeMillis() - first;
    }
}
