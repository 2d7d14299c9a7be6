/*
 * Tests DateUtil's day helpers and FileUtil's helpers for saved offline pages. Pages are listed by
 * suffix, names are built from page titles, and a rename onto an existing name is refused. The
 * tests use the real clock and the real offline directory, writing files into it with DeviceUtil.
 */
package com.sysazo.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import app.common.DeviceUtil;

@RunWith(RobolectricTestRunner.class)
public class FileDateUtilTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;


    @Test
    public void dayRules() {
        long now = System.currentTimeMillis();
        // Two readings of the clock a moment apart fall on the same date, while one day earlier
        // falls on another.
        assertEquals(DateUtil.getCurrentDate(now), DateUtil.getCurrentDate(System.currentTimeMillis()));
        assertNotEquals(DateUtil.getCurrentDate(now), DateUtil.getCurrentDate(now - DAY));
        // isANewday is true for a time one day back and false for the current time.
        assertTrue(DateUtil.isANewday(now - DAY));
        assertFalse(DateUtil.isANewday(now));
        // 12 × 60 × 60 × 1000 = 43,200,000 ms, noon of the first day after the epoch, formatted as
        // "1970-01-01".
        assertEquals("1970-01-01", DateUtil.getCurrentDate("yyyy-MM-dd", 12 * 60 * 60 * 1000L));
    }

    @Test
    public void savedPagesAndRename() {
        File offline = new File(FileUtil.getOfflinePath());
        assertTrue(offline.isDirectory());
        DeviceUtil.writeFile(new File(offline, "a.mht"), new byte[]{1});
        DeviceUtil.writeFile(new File(offline, "b.txt"), new byte[]{1});
        // Only names ending in ".mht" are listed, so b.txt is left out.
        List<File> pages = FileUtil.getSuffixFile(offline.getPath(), ".mht");
        assertEquals(1, pages.size());
        assertEquals("a.mht", pages.get(0).getName());
        // A directory that does not exist gives an empty list.
        assertTrue(FileUtil.getSuffixFile(new File(offline, "none").getPath(), ".mht").isEmpty());

        // The colon, the space and the slash in "News: a/b" do not reach the name, which becomes
        // "News_a_b".
        assertEquals("News_a_b", FileUtil.getOfflinePageFileName("News: a/b"));
        // A blank title still yields a non-empty file name.
        assertFalse(FileUtil.getOfflinePageFileName("  ").isEmpty());

        // A rename onto an existing name is refused.
        assertFalse(FileUtil.renameFileName(new File(offline, "a.mht").getPath(), "b.txt"));
        assertTrue(FileUtil.renameFileName(new File(offline, "a.mht").getPath(), "c.mht"));
        assertTrue(new File(offline, "c.mht").exists());
    }
}
