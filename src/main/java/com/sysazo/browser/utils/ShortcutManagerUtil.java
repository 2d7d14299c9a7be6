/*
 * Publishes three dynamic launcher shortcuts (search, history, bookmark) on Android 7.1 and later.
 * Titles, icons and action strings sit in parallel arrays indexed by the same position, and that
 * position also selects the target activity. Each shortcut launches BrowserActivity first with the
 * chosen activity on top, and passes the action string through the "shortcut_extra" extra.
 * setDynamicShortcuts replaces the whole dynamic set, so calling setupShortcuts again keeps the
 * same ids "id_0" to "id_2".
 */
package com.sysazo.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import app.core.util.ResourceUtil;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.valtaria.BookmarkActivity;
import com.sysazo.browser.activity.valtaria.HistoryActivity;
import com.sysazo.browser.activity.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * 7.1及以上桌面icon长按出现的快捷方式
 */
public class ShortcutManagerUtil {

    public static final String SHORTCIT_EXTRA = "shortcut_extra";
    /**
     * The titles are resolved once, when the class is initialised, so they keep the locale active
     * at that moment.
     */
    public static final String[] SHORTCUT_TITLES = {
            ResourceUtil.getString(R.string.shortcut_search),
            ResourceUtil.getString(R.string.shortcut_history),
            ResourceUtil.getString(R.string.shortcut_bookmark)};

    public static final int[] SHORTCUT_ICONS = {
            R.drawable.shortcut_search,
            R.drawable.shortcut_history,
            R.drawable.shortcut_bookmark};

    /**
     * Must stay the same length as SHORTCUT_TITLES, because the loop indexes this array by title
     * position.
     */
    public static final String[] ACTION = {"search", "history", "bookmark"};

    public static void setupShortcuts(Context context) {
        try {
            if (context == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager manager = context.getSystemService(ShortcutManager.class);
                List<ShortcutInfo> shortcutInfoList = new ArrayList<ShortcutInfo>();

                // Only positions 0 to 2 have an activity branch; any extra title would leave
                // shortcutIntent null, and the catch would drop the whole set.
                for (int i = 0; i < SHORTCUT_TITLES.length; i++) {

                    Intent shortcutIntent = null;
                    if (i == 0) {
                        shortcutIntent = new Intent(context, SearchActivity.class);
                    } else if (i == 1) {
                        shortcutIntent = new Intent(context, HistoryActivity.class);
                    } else if (i == 2) {
                        shortcutIntent = new Intent(context, BookmarkActivity.class);
                    }
                    shortcutIntent.setAction("schema_action_shortcut");
                    shortcutIntent.putExtra(SHORTCIT_EXTRA, ACTION[i]);
                    // The intents array forms a back stack, so the shortcut's own intent runs on
                    // top of BrowserActivity.
                    ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, "id_" + i)
                            .setShortLabel(SHORTCUT_TITLES[i])
                            .setLongLabel(SHORTCUT_TITLES[i])
                            .setIcon(Icon.createWithResource(context, SHORTCUT_ICONS[i]))
                            .setIntents(new Intent[]{
                                    new Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, BrowserActivity.class)
                                            .setFlags(0x8000),
                                    shortcutIntent
                            })
                            .build();
                    shortcutInfoList.add(shortcutInfo);
                }
                manager.setDynamicShortcuts(shortcutInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
