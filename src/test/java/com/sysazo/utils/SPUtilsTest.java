/*
 * Checks that SPUtils and StringUtil read and write the same SharedPreferences as AppRuntime. A
 * boolean, long, string or int written through one is seen through the others, and clearing a key
 * removes it. For missing keys, StringUtil returns its default and SPUtils.getString returns an
 * empty string.
 */
package com.sysazo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.StringUtil;
import app.core.AppRuntime;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void sharesOneFileWithAppRuntimePreferences() {
        SharedPreferences prefs = AppRuntime.getInstance().getPreferences();
        SPUtils.put("is_start_activity_for_result", true);
        SPUtils.put("usage_days", 3L);
        SPUtils.put("hot_google_word_content", "[]");
        assertTrue(prefs.getBoolean("is_start_activity_for_result", false));
        assertEquals(3L, prefs.getLong("usage_days", 0L));
        assertEquals("[]", prefs.getString("hot_google_word_content", null));

        // commit writes synchronously, so the read right after it sees the value.
        prefs.edit().putInt("download_task_num", 2).commit();
        assertEquals(2, SPUtils.getInt("download_task_num", 0));

        // StringUtil reads the same store, default first.
        prefs.edit().putBoolean("quick_search", true).commit();
        assertTrue(StringUtil.getBoolean(false, "quick_search"));
        // never_written has no value, so the default of true comes back.
        assertTrue(StringUtil.getBoolean(true, "never_written"));

        SPUtils.clear("usage_days");
        assertFalse(prefs.contains("usage_days"));
        assertEquals("", SPUtils.getString("never_written"));
    }
}
