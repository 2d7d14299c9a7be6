/*
 * Static helpers that mostly reach the system through the application Context held by AppRuntime,
 * so they work only once that Context has been set. File and asset reads all funnel through
 * readStream, and writes through writeFile; failures are logged and come back as null or false
 * instead of being thrown. Theme helpers pick day or night resources from BrowserSettings. The
 * home-card helpers map numeric title types and dial types to strings, analytics codes and SPUtils
 * preference keys, and the show helpers store a time under a key and test only whether one is
 * there.
 */
package app.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysazo.browser.activity.home.speeddial.SpeedDialEntity;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.AppRuntime;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;
import app.redirect.RedirectConfig;
import app.settings.BrowserSettings;
import phx.hot.browser.R;

/**
 * Device, file, keyboard, theme and home-card helpers.
 */
public class DeviceUtil {

    // Visible window height last measured by the search screen.
    public static int visibleHeight;

    public static Context getContext() {
        // Null until the application stores its Context in AppRuntime; every helper here that
        // calls getContext depends on that having happened.
        return AppRuntime.getInstance().context;
    }

    public static int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight();
    }

    public static boolean isRtl() {
        // Reads the application resources' configuration, so it follows the locale those resources
        // currently carry, not any one view's direction.
        return getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNightMode() {
        return BrowserSettings.isNightMode();
    }

    public static int getThemeColor() {
        return ResourceUtil.getColor(isNightMode() ? R.color.util_theme_night : R.color.util_theme_day);
    }

    public static Drawable getSearchBarBackground() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(ResourceUtil.getColor(isNightMode() ? R.color.util_search_bar_night : R.color.util_search_bar_day));
        // The radius is given as 20 dp and converted to pixels, so the rounded shape keeps the
        // same physical size on every screen density.
        d.setCornerRadius(ScreenUtil.dp2px(20));
        return d;
    }

    /**
     * Height of the window's visible frame (the screen above the soft keyboard).
     */
    public static int getVisibleHeight(Activity activity) {
        Rect r = new Rect();
        // The visible frame leaves out what the soft keyboard and system bars cover;
        // KeyboardLayoutListener compares this height with visibleHeight to detect keyboard
        // changes.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    // Keyboard

    public static void hideKeyboard(View view) {
        // A null view is ignored, so callers need no check before hiding.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method shows only for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    // Collections

    public static boolean isEmpty(Collection<?> c) {
        // Null counts as empty, so callers need no separate null check.
        return c == null || c.isEmpty();
    }

    /**
     * True when there are no bytes.
     */
    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    // Files and streams (failures are logged: null / false)

    /**
     * The app's cache directory.
     */
    public static File getCacheDir() {
        return getContext().getCacheDir();
    }

    /**
     * dir joined with the given path segments.
     */
    public static File getFile(File dir, String[] names) {
        File f = dir;
        for (String name : names) {
            f = new File(f, name);
        }
        return f;
    }

    /**
     * Reads the whole stream into memory and closes it in every case once it is non-null; a null
     * stream or a read error returns null.
     */
    public static byte[] readStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at the end of the stream; each chunk copies exactly the n bytes
            // read, e.g. a 10000-byte stream arrives as 8192 and then 1808 bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        } finally {
            // Close errors are swallowed so they cannot replace the bytes or the null already
            // being returned.
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static byte[] readAssetBytes(String path) {
        try {
            // open throws before readStream runs when the asset is missing, and this catch turns
            // that into null.
            return readStream(getContext().getAssets().open(path));
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    public static String readAssetString(String path) {
        byte[] bytes = readAssetBytes(path);
        // Always decodes as UTF-8 whatever the platform charset is; a failed read stays null
        // rather than becoming an empty string.
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    public static byte[] readFile(File file) {
        try {
            // FileInputStream throws for a missing or unreadable file before anything is read;
            // once it opens, readStream takes over closing it.
            return readStream(new FileInputStream(file));
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    /**
     * Writes the bytes, creating the parent directories.
     */
    public static boolean writeFile(File file, byte[] data) {
        OutputStream out = null;
        try {
            // The result of mkdirs is not checked; if the directories cannot be made, the
            // FileOutputStream constructor throws and the method returns false.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            // A null array throws here, which the catch turns into false.
            out.write(data);
            return true;
        } catch (Exception e) {
            LogUtil.logException(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    // A close error is swallowed so the true or false already chosen stands.
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean copyFile(File src, File dest) {
        // Loads the whole source into memory; a missing source returns false without touching
        // dest, while an empty source yields an empty array and so writes an empty dest.
        byte[] data = readFile(src);
        return data != null && writeFile(dest, data);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory; a child that
        // cannot be deleted keeps its parent in place, so the final result is false.
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, in which case only the directory itself is
            // tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    /**
     * Deletes the named directories of the app cache.
     */
    public static void clearCache(Context context, String[] names) {
        // Each name is resolved under the context's cache directory, so a name of "a" removes
        // cache/a and everything inside it.
        for (String name : names) {
            deleteFile(new File(context.getCacheDir(), name));
        }
    }

    // Clipboard and packages

    /**
     * Puts the text on the clipboard.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The label is null; the clip carries only the plain text.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * Whether the package is installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 asks only for the basic package record; NameNotFoundException is the
            // not-installed signal.
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Stored values

    public static long getLong(String key) {
        return SPUtils.getLong(key);
    }

    public static void remove(String key) {
        SPUtils.clear(key);
    }

    /**
     * Records a show under the key (its time).
     */
    public static void markShown(String key) {
        // Stores the current time in milliseconds, so any positive value under the key means a
        // show was recorded.
        SPUtils.put(key, System.currentTimeMillis());
    }

    /**
     * True when the shows recorded under the key (one while it is kept) have reached the limit.
     */
    public static boolean isWithinLimit(String key, long limit) {
        // Only presence counts: a stored time is one show and none is zero, so limit 0 is always
        // reached, limit 1 after any markShown until remove clears the key, and limit 2 or more
        // never.
        long shows = SPUtils.getLong(key) > 0 ? 1 : 0;
        return shows >= limit;
    }

    // Home cards

    /**
     * Title of a card by its title type: 1 games, 2 life, 7 apps.
     */
    public static String getCardTitle(int titleType) {
        // Unknown title types give an empty string, not null.
        switch (titleType) {
            case 1:
                return ResourceUtil.getString(R.string.util_card_games);
            case 2:
                return ResourceUtil.getString(R.string.util_card_life);
            case 7:
                return ResourceUtil.getString(R.string.util_card_apps);
            default:
                return "";
        }
    }

    public static String getTitleText(int titleType) {
        return getCardTitle(titleType);
    }

    public static String getText(int titleType) {
        return getCardTitle(titleType);
    }

    /**
     * Analytics code of a card by its title type.
     */
    public static String getCardCode(int titleType) {
        // Uses the same title types as getCardTitle; the two switches must stay in step when a
        // type is added.
        switch (titleType) {
            case 1:
                return "Games";
            case 2:
                return "Life";
            case 7:
                return "Recommend_app";
            default:
                return "";
        }
    }

    /**
     * Card header arrows are not shown.
     */
    public static boolean isArrowShown() {
        return false;
    }

    /**
     * App recommendations link to Google Play, so they are offered on the "google" channel.
     */
    public static boolean isRecommendSupported() {
        // The constant is on the left, so a null channel and every other channel both give false.
        return "google".equals(ChannelUtil.getChannel());
    }

    /**
     * The recommend-app card (10010) is offered where the home page can show it.
     */
    public static boolean isShortcutCardEnabled() {
        // The remote flag is read first and the channel is checked only when it is on.
        return app.settings.RemoteConfig.getInstance().getBoolean2("home_page_switch_recommend_app") && isRecommendSupported();
    }

    /**
     * The user's switch for a card type (ManageHomeSwitchListener writes them); on by default.
     */
    public static boolean isDialSwitchOn(SpeedDialEntity.DialType dialType) {
        String key;
        // The dial type is a string, so the codes are compared in decimal text, e.g. 10004 as
        // "10004"; a null or unlisted code falls through to true.
        if (String.valueOf(10004).equals(dialType.dialType)) {
            key = "home_switch_game";
        } else if (String.valueOf(10006).equals(dialType.dialType)) {
            key = "home_switch_most_visited";
        } else if (String.valueOf(10010).equals(dialType.dialType)) {
            key = "home_switch_recommend_app";
        } else {
            return true;
        }
        // A card whose key has never been written reads as on.
        return SPUtils.getBoolean(key, true);
    }

    public static boolean isValidDial(SpeedDialEntity.DialType dialType) {
        return isDialSwitchOn(dialType);
    }

    /**
     * Addresses of the built-in sites whose name or address contains the keyword.
     */
    public static List<String> findFastLinks(String keyword) {
        List<String> links = new ArrayList<>();
        // A blank keyword returns an empty list instead of matching every site.
        if (keyword == null || keyword.trim().isEmpty() || RedirectConfig.siteMap == null) {
            return links;
        }
        // Both sides are lowercased with Locale.ROOT, so matching ignores case the same way in
        // every device language; e.g. "Tube" matches an entry containing "tube".
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (Map.Entry<String, String> e : RedirectConfig.siteMap.entrySet()) {
            if (e.getKey().toLowerCase(Locale.ROOT).contains(k) || e.getValue().toLowerCase(Locale.ROOT).contains(k)) {
                // Results follow the map's iteration order, and the address is added once per
                // matching entry, so two names pointing to one address add it twice.
                links.add(e.getValue());
            }
        }
        return links;
    }
}
