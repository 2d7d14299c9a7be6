/*
 * Drives the saved-pages screen end to end on real files. Two pages are written, one under the web
 * page folder and one under the offline folder. The test waits for the background load to list
 * both, newest first, and taps a row to start the browser with the file's URI. It then renames a
 * page through the row's menu, deletes one in edit mode and deletes the last through the menu.
 * Each step goes through the activity's dialogs and popup, and the test checks the files on disk
 * and the list.
 */
package com.sysazo.browser.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DOfflinePageActivityTest {

    /**
     * Collects every EventInfo posted while registered, so the test can read what the row tap sent
     * to the browser.
     */
    public static class Events {
        final List<EventInfo> seen = new ArrayList<>();

        @Subscribe
        public void on(EventInfo info) {
            seen.add(info);
        }
    }

    /**
     * Lays out the wrapped ListView at a fixed 1000 by 2000 size so that Robolectric creates the
     * row views, then returns the i-th visible child. Row index i equals the adapter position only
     * while the list is scrolled to the top.
     */
    View row(DOfflinePageActivity activity, int i) {
        ListView list = activity.lv_download_list.getWrappedList();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    @Test
    public void savedPagesAreListedNewestFirstOpenInTheBrowserRenameAndDelete() throws Exception {
        // One page saved an hour ago, one in the older folder (moved over on load, so the newest).
        File old = new File(FileUtil.getWebpagePath(), "old.mht");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "<html>old</html>".getBytes());
        File news = new File(FileUtil.getOfflinePath(), "news.mht");
        news.getParentFile().mkdirs();
        Files.write(news.toPath(), "<html>news</html>".getBytes());
        // Dating the offline page an hour back makes the page written just now the newest, so it
        // must sort first.
        news.setLastModified(System.currentTimeMillis() - 3600_000);

        DOfflinePageActivity activity = Robolectric.buildActivity(DOfflinePageActivity.class).setup().get();
        // The list loads off the main thread. This polls up to 100 times at 20 ms, about two
        // seconds, idling the main looper each time so the posted result can land. It stops once
        // two pages are listed.
        for (int i = 0; i < 100 && activity.offlinePages.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.offlinePages.size());
        assertEquals("old.mht", activity.offlinePages.get(0).file.getName());
        assertEquals("news.mht", activity.offlinePages.get(1).file.getName());
        assertFalse(old.exists());
        assertEquals("old.mht", ((TextView) row(activity, 0).findViewById(R.id.yk)).getText().toString());

        // A tap opens the browser, which is told to load the saved file.
        Events events = new Events();
        // The subscriber is registered only around the click. EventBus delivers on the posting
        // thread by default, so the event is already recorded when the click returns.
        EventBus.getDefault().register(events);
        try {
            ListView list = activity.lv_download_list.getWrappedList();
            list.performItemClick(row(activity, 0), 0, 0);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        // The last event seen is taken as the load request sent by the tap.
        EventInfo load = events.seen.get(events.seen.size() - 1);
        assertEquals(4003, load.getId());
        assertEquals(Uri.fromFile(activity.offlinePages.get(0).file).toString(), load.getMsg());

        // "more" -> Rename.
        row(activity, 1).findViewById(R.id.l6).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.a_menu_dialog_list)).performItemClick(null, 1, 1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.f9)).setText("kept.mht");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // Lets delayed main-thread work from the rename dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The rename reloads the list in the background.
        for (int i = 0; i < 100 && activity.offlinePages.stream().noneMatch(p -> p.file.getName().equals("kept.mht")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The rename replaced news.mht on disk. It keeps its hour-old date, so it stays at row 1
        // and old.mht stays at row 0.
        assertFalse(news.exists());

        // Edit mode: select the newest page and delete it; the renamed one stays.
        activity.deleteButton.performClick();
        // In edit mode a tap selects row 0, the newest page old.mht, instead of opening it.
        activity.lv_download_list.getWrappedList().performItemClick(row(activity, 0), 0, 0);
        activity.tv_delete_confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(new File(FileUtil.getOfflinePath(), "old.mht").exists());
        assertTrue(new File(FileUtil.getOfflinePath(), "kept.mht").exists());
        // Only kept.mht is left, and confirming the delete ends edit mode.
        assertEquals(1, activity.offlinePages.size());
        assertFalse(activity.editMode);

        // "more" -> Delete on the last page shows the empty view.
        row(activity, 0).findViewById(R.id.l6).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.a_menu_dialog_list)).performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // No idling follows the confirm, so the file is already gone when the click returns.
        assertFalse(new File(FileUtil.getOfflinePath(), "kept.mht").exists());
        assertEquals(View.VISIBLE, activity.v_download_empty.getVisibility());
    }
}
