/*
 * Static accessors that store browser preferences through SPUtils and read most booleans through
 * StringUtil.getBoolean with an explicit default. Many setters write the value first and then post
 * an integer code through EventUtil, so a listener that reacts to the code already sees the new
 * value. The full-screen and night-mode setters also change the live window flags or resource
 * configuration. The night mode config is parsed lazily from stored JSON and cached in a volatile
 * static field. The download path logic falls back to a public or app-private directory when the
 * stored path is empty or cannot be used.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.core.AppRuntime;
import app.common.StringUtil;
import app.core.download.DownloadManager;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.bean.NightModeConfig;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import java.io.File;

import phx.hot.browser.R;

public class BrowserSettings {

    /**
     * Eight ascending values from 60 to 200 in steps of 20; getFontSelected defaults to 2, which
     * as an index here would give 100.
     */
    public static final int[] fontSizes = new int[]{60, 80, 100, 120, 140, 160, 180, 200};

    public static final String[] sideKeys =new String[]{"page_button","volume_side_key"};


    /**
     * Double-checked locking on the class monitor, with the volatile cache, means the JSON is
     * parsed at most once per successful load; if parsing yields null the cache stays null and
     * later calls read storage again.
     */
    public static NightModeConfig getNightModeConfig(){
      if(nightModeConfig==null){
          synchronized (BrowserSettings.class){
              if(nightModeConfig==null){
                  String js=SPUtils.getString("night_mode_content",null );
                  NightModeConfig c = JSON.parseObject(js, NightModeConfig.class);
                  nightModeConfig=c;
              }
          }
      }
      return nightModeConfig;
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public static boolean isThirdPartyDownloader() {
        return StringUtil.getBoolean(false, "third_party_downloader");
    }
    public static void  setThirdPartyDownloader(boolean x) {
         SPUtils.put("third_party_downloader",x);
     }

    /**
     * Written only inside the synchronized block of getNightModeConfig; volatile so that a config
     * published there is seen fully by threads on the unsynchronized fast path.
     */
    public static volatile NightModeConfig nightModeConfig=null;

    public static String logTag = "HotBrowser";

    public static final String[] clearDataItems = new String[]{"clear_browsing_history",
            "clear_input_history", "clear_cache", "clear_cookies_and_site_data",
            "clear_auto_fill_data", "clear_saved_password"};

    public static boolean isShortcutInitialized() {
        return SPUtils.getBoolean("short_cut_init");
    }

    public static void markShortcutInitialized() {
        SPUtils.put("short_cut_init", true);
    }


    public static boolean isMsgNotificationEnabled() {
        return StringUtil.getBoolean(true, "msg_notification");
    }

    public static void setMsgNotification(boolean msgNotification) {
        SPUtils.put("msg_notification", msgNotification);

    }

    /**
     * The value is saved before the event is posted, so handlers of 5009 read the new selection.
     */
    public static void setFontSelected(int fontSelected) {
        SPUtils.put("settings_font_selected", fontSelected);
        EventUtil.post(5009);
    }

    public static int getFontSelected() {
        return SPUtils.getInt("settings_font_selected", 2);
    }

    public static void setPicMode(int picMode) {
        SPUtils.put("pic_mode", picMode);
        EventUtil.post(5019);
    }

    public static int getPicMode() {
        // Unlike the neighbouring getters, this one passes no explicit default, so an unset key
        // yields whatever SPUtils.getInt returns for a missing key.
        return SPUtils.getInt("pic_mode");
    }

    public static void setSearchEngines(int searchEngines) {
        SPUtils.put("search_engines", searchEngines);
        EventUtil.post(5014);
    }

    public static int getSearchEngines() {
        return SPUtils.getInt("search_engines", 0);
    }

    /**
     * Clamps the stored index to the range 0..1, e.g. a stored 3 returns 1 and a stored -2 returns
     * 0, so callers can rely on only two styles.
     */
    public static int getToolbarStyle() {
        int toolbarStyle = SPUtils.getInt("toolbar_style_index", 0);
        if (toolbarStyle < 0) {
            toolbarStyle = 0;
        }

        if (toolbarStyle > 1) {
            toolbarStyle = 1;
        }

        return toolbarStyle;
    }
    //快速搜索按钮
    public static void setQuickSearch(boolean quickSearch) {
        SPUtils.put("quick_search", quickSearch);
        EventUtil.post(5030);
    }

    public static boolean isQuickSearch() {
        return StringUtil.getBoolean(false, "quick_search");
    }

    /**
     * Shared setter for any boolean key; it posts the same code 5012 whatever the key is, so
     * listeners cannot tell from the event which setting changed.
     */
    public static void setBooleanSetting(String key, boolean valve) {
        SPUtils.put(key, valve);
        EventUtil.post(5012);
    }
    //广告过滤
    public static boolean isAdBlockTips() {
        return StringUtil.getBoolean(true, "settings_ad_block_tips");
    }

    public static void setAdBlockTips(boolean adBlockTips) {
        SPUtils.put("settings_ad_block_tips", adBlockTips);
    }

    public static boolean isAdPlusBlock() {
        return StringUtil.getBoolean(false, "settings_ad_plus_block");
    }

    public static void setAdPlusBlock(boolean adBlock) {
        SPUtils.put("settings_ad_plus_block", adBlock);
    }

    public static boolean isAdBlockEnabled() {
        return StringUtil.getBoolean(true, "settings_ad_block");
    }

    public static void setAdBlock(boolean adBlock) {
        SPUtils.put("settings_ad_block", adBlock);
    }
//手势
    public static boolean isSlideEnabled() {
        return StringUtil.getBoolean(true, "settings_slide_enable");
    }

    public static void setSlideEnable(boolean slideEnable) {
     SPUtils.put("settings_slide_enable", slideEnable);
        EventUtil.post(5025);
    }
//标签恢复
    public static boolean isRecoveryHistoryEnabled() {
        return StringUtil.getBoolean(true, "settings_recovery_history");
    }

    public static void setRecoveryHistory(boolean recoveryHistory) {
        SPUtils.put("settings_recovery_history", recoveryHistory);
    }
//资源嗅探
    public static boolean isResourceSnifferEnabled() {
        return StringUtil.getBoolean(true, "download_resource_sniffer");
    }

    public static void setResourceSniffer(boolean resourceSniffer) {
      SPUtils.put("download_resource_sniffer", resourceSniffer);
   }

    public static boolean isExitClearHistory() {
        return StringUtil.getBoolean(false, "settings_exit_clear_history");
    }

    public static void setExitClearHistory(boolean exitClearHistory) {
     SPUtils.put("settings_exit_clear_history", exitClearHistory);
    }

    public static boolean isFullScreen() {
        return StringUtil.getBoolean(false, "settings_full_screen");
    }

    /**
     * Always stores the flag and posts 5021, but toggles FLAG_FULLSCREEN on the window only when
     * CommonUtil.isNotchScreen returns false; on a notch screen only the preference and event
     * change.
     */
    public static void setFullScreen(Activity context, boolean fullScreen) {
        SPUtils.put("settings_full_screen", fullScreen);
        EventUtil.post(5021);
        if (!CommonUtil.isNotchScreen(context)) {
            if (fullScreen) {
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
//亮度
    public static boolean isBrightness() {
        return SPUtils.getBoolean("settings_brightness");
    }

    public static void setBrightness(boolean brightness) {
        SPUtils.put("settings_brightness", brightness);
        EventUtil.post(8003);
    }

    public static boolean isNightMode() {
        return SPUtils.getBoolean("settings_night_mode");
    }

    /**
     * Updates the application context's resources first and then the given context's, so both
     * report the same night mode; the mask step clears only the night bits of uiMode before one of
     * UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO is set, leaving the other bits as they were.
     */
    public static void applyNightMode(Context context, boolean nightMode) {
        DisplayMetrics dm1 = AppRuntime.getInstance().context.getResources().getDisplayMetrics();
        Configuration configuration1 = AppRuntime.getInstance().context.getResources().getConfiguration();
        configuration1.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;

        configuration1.uiMode |= nightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;

        AppRuntime.getInstance().context.getResources().updateConfiguration(configuration1, dm1);
        // The preference is written and 5017 posted only when the stored value differs, so the
        // same check below finds them equal and the event fires at most once per call.
        if (isNightMode() != nightMode) {
            SPUtils.put("settings_night_mode", nightMode);
            EventUtil.post(5017);
        }

        // Repeats the configuration change on the caller's own context, whose resources may differ
        // from those of the application context.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;

        configuration.uiMode |= nightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;

        context.getResources().updateConfiguration(configuration, dm);


        if (isNightMode() != nightMode) {
            SPUtils.put("settings_night_mode", nightMode);
            EventUtil.post(5017);
        }
    }

    public static void setForcedZoom(boolean forcedZoom) {
        SPUtils.put("settings_forced_zoom", forcedZoom);
    }

    public static boolean isForcedZoom() {
        return StringUtil.getBoolean(false, "settings_forced_zoom");
    }

    public static int getSavePassword() {
        return SPUtils.getInt("save_password", 0);
    }

    public static void setSavePassword(int savePassword) {
        SPUtils.put("save_password", savePassword);
    }
//无痕
    public static boolean isIncognito() {
        return SPUtils.getBoolean("settings_incognito");
    }

    public static void setIncognito(boolean incognito) {
        SPUtils.put("settings_incognito", incognito);
        EventUtil.post(5020);
    }

    public static void setTabShowStyle(int tabShowStyle) {
        SPUtils.put("tab_show_style", tabShowStyle);
    }

    public static int getTabShowStyle() {
        return SPUtils.getInt("tab_show_style", 0);
    }

    public static boolean isDoNotTrack() {
        return StringUtil.getBoolean(false, "do_not_track");
    }

    public static void setDoNotTrack(boolean doNotTrack) {
        SPUtils.put("do_not_track", doNotTrack);
    }

    public static boolean isUaSelected() {
        return StringUtil.getBoolean(false, "settings_ua_selected_v1");
    }

    public static void setUaSelected(boolean uaSelected) {
        SPUtils.put("settings_ua_selected_v1", uaSelected);
        EventUtil.post(5013);
    }

    /**
     * An empty or missing value returns the localized device-language label; the "English"
     * fallback applies only if the key is missing on the second read after the first read found it
     * non-empty.
     */
    public static String getLanguageName() {
        if (TextUtils.isEmpty(SPUtils.getString("language_name", ""))) {
            return ResourceUtil.getString(R.string.settings_language_device_language);
        } else {
            return SPUtils.getString("language_name", "English");
        }
    }

    public static void setLanguageName(String languageName) {
        SPUtils.put("language_name", languageName);
    }

    // 保存的目录无法创建时清除设置，退回到公共下载目录
    public static File getDownloadPath() {
        // Uses the stored path when set, creating the directories if needed; with no stored path,
        // API level 30 and above return the app's files directory and older levels return the
        // public Downloads directory.
        String path = SPUtils.getString("download_path");
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // If the directory neither exists nor can be created, the stored path is removed
                // so later calls take the no-path branch.
                if (!file.exists() && !file.mkdirs()) {
                    SPUtils.clear("download_path");
                    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                }
                return file;
            }

            if (Build.VERSION.SDK_INT > 29) {
                return AppRuntime.getInstance().context.getFilesDir();
            }
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } catch (Exception e) {
            LogUtil.logException(e);
            SPUtils.clear("download_path");
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
    }

    public static void setDownloadPath(String path) {
        SPUtils.put("download_path", path);
    }

    /**
     * An empty string counts as unset for getDownloadPath, so the path handed to DownloadManager
     * is the default directory for this API level.
     */
    public static void resetDownloadPath() {
        SPUtils.put("download_path", "");
        String path = getDownloadPath().getAbsolutePath();
       DownloadManager.getInstance().updateDownloadPath(path);
    }

    /**
     * Only checks that the stored path exists and never creates it, unlike getDownloadPath.
     */
    public static boolean hasDownloadPath() {
        String path = SPUtils.getString("download_path");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }

        return false;
    }

    /**
     * Defaults to 2 when no value has been stored.
     */
    public static int getDownloadTaskNum() {
        return SPUtils.getInt("download_task_num", 2);
    }

    public static void setDownloadTaskNum(int num) {
        SPUtils.put("download_task_num", num);
    }

    public static boolean isAlwaysEnabled() {
        // Returns true regardless of any stored setting.
        return true;
    }

}
