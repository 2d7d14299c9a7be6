/*
 * Holds the shared, mutable list of promoted apps, filled with eleven entries when the class is
 * first loaded. Titles and descriptions are resolved through ResourceUtil at that moment, so they
 * follow the language active then. removeUnavailableApps prunes entries by package through
 * removeAppByPackage.
 */
package market.apps;

import app.core.util.ResourceUtil;
import app.common.DeviceUtil;

import phx.hot.browser.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppListManager {
    /**
     * An anonymous CopyOnWriteArrayList subclass whose initializer block adds the entries in this
     * order; the copy-on-write list lets readers iterate while entries are removed.
     */
    public static List<AppInfo> apps = new CopyOnWriteArrayList<AppInfo>() {
        {
            // Each entry pairs localized strings with an icon file name and the package name that
            // removeAppByPackage matches on.
            add(new AppInfo(ResourceUtil.getString(R.string.adx_trans_title), ResourceUtil.getString(R.string.adx_trans_dec), "adx_tras_logo.png", "all.language.translate.translator"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_tiktok_title), ResourceUtil.getString(R.string.adx_tiktok_dec), "adx_tiktok_logo.png", "tik.tiktok.video.downloader.no.watermark"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_facebook_title), ResourceUtil.getString(R.string.adx_facebook_dec), "adx_fb_logo.png", "fb.facebook.video.downloader.facebook.saver"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_instagram_title), ResourceUtil.getString(R.string.adx_instagram_dec), "adx_ins_logo.png", "ins.story.saver.instagram.save.download.video"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_pinterest_title), ResourceUtil.getString(R.string.adx_pinterest_dec), "adx_pin_icon.png", "pin.pinterest.video.downloader"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_whats_title), ResourceUtil.getString(R.string.adx_whats_dec), "adx_whats_web.png", "com.whats.web.whatsweb.whatscan.whatsapp"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_hotbrowser_title), ResourceUtil.getString(R.string.adx_hotbrowser_dec), "adx_hotbrowser_logo.png", "phx.hot.browser"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_hotdownloader_title), ResourceUtil.getString(R.string.adx_hotdownloader_dec), "adx_hotdownloader_logo.png", "phx.hot.video.downloader"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_starmaker_title), ResourceUtil.getString(R.string.adx_starmaker_dec), "adx_starmaker_icon.png", "com.starmakerinteractive.starmaker.downloader"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_sumle_title), ResourceUtil.getString(R.string.adx_sumle_dec), "adx_sumle_icon.png", "smule.downloader.sing.downloader.forsmule"));
            add(new AppInfo(ResourceUtil.getString(R.string.adx_ins_pro_title), ResourceUtil.getString(R.string.adx_ins_pro_dec), "adx_ins_pro_logo.png", "big.profile.picture.instagram.downloader"));
        }
    };

    // Drops the downloader entries whose host app is not installed.
    public static void removeUnavailableApps() {
        // An exception from any check skips the checks after it, leaving those entries in the
        // list.
        try {
            // The Starmaker downloader is kept when DeviceUtil.isAppInstalled is true for either of
            // the two packages.
            if (!DeviceUtil.isAppInstalled("com.starmakerinteractive.starmaker") && !DeviceUtil.isAppInstalled("com.starmakerinteractive.thevoice")) {
                removeAppByPackage("com.starmakerinteractive.starmaker.downloader");
            }
            if (!DeviceUtil.isAppInstalled("com.smule.singandroid")) {
                removeAppByPackage("smule.downloader.sing.downloader.forsmule");
            }
            if (!DeviceUtil.isAppInstalled("com.tencent.wesing")) {
                removeAppByPackage("sing.wesing.karaoke.downloader");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every entry whose packageName equals the argument, duplicates included; an unknown
     * package leaves the list unchanged.
     */
    public static void removeAppByPackage(String packageName) {
        // The for-each iterates a snapshot, so removing inside the loop neither throws
        // ConcurrentModificationException nor skips the next element.
        for (AppInfo value : apps) {
            // An entry with a null packageName makes equals throw a NullPointerException.
            if (value.packageName.equals(packageName)) {
                apps.remove(value);
            }
        }
    }
}
