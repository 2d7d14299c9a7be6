/*
 * Tests the history screen under Robolectric with visits seeded straight into HistoryDao. It
 * checks newest-first order, day headers and paging, the row menu actions, and that tapping a row
 * opens it, deleting one row and clearing everything. open(n) waits until the adapter holds
 * exactly n rows, because the list loads after launch. Row views are built through the adapter's
 * getView, and the menu on R.id.kr is driven through the latest popup window.
 */
package com.sysazo.browser.activity.valtaria;

import static com.sysazo.browser.TestBrowser.click;
import static com.sysazo.browser.TestBrowser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.database.HistoryDao;
import app.database.ShortCutDao;
import app.tab.TabManager;
import app.settings.FeatureFlags;
import app.database.BookmarkDao;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.DateUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Rule
    public final TestBrowser browser = new TestBrowser();
    private TestBrowser.Recorder bus;
    /**
     * One day in milliseconds: 24 times 3600 times 1000 is 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        bus = browser.listen();
    }

    private static void visit(String title, long createAt) {
        HistoryItem item = new HistoryItem();
        item.setTitle(title);
        item.setUrl("https://" + title + ".com/");
        item.setCreateAt(createAt);
        item.setUserName(FeatureFlags.userRole);
        HistoryDao.getInstance().create(item);
    }

    private static void pickMenu(String label) {
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.a_menu_dialog_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (label.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    /**
     * Waits for an exact count, so a test fails by timeout if more or fewer rows load than
     * expected.
     */
    private HistoryActivity open(final int rows) throws Exception {
        final HistoryActivity activity = browser.launch(HistoryActivity.class, null).get();
        waitFor(() -> activity.adapter.getCount() == rows);
        return activity;
    }

    @Test
    public void listIsNewestFirstGroupedByDayAndLoadsMore() throws Exception {
        long now = System.currentTimeMillis();
        // 43 older visits, each 1 ms older than the one before, plus two newer visits make 45 in
        // all. Only 40 appear at first, as open(40) waits for.
        for (int i = 0; i < 43; i++) {
            visit("old" + i, now - 3 * DAY - i);
        }
        visit("yesterday", now - DAY);
        visit("today", now);
        HistoryActivity activity = open(40);
        assertEquals("today", ((HistoryItem) activity.adapter.getItem(0)).getTitle());
        assertEquals("yesterday", ((HistoryItem) activity.adapter.getItem(1)).getTitle());
        FrameLayout parent = new FrameLayout(activity);
        // Today's header is the bh_history_today label, and yesterday's header is DateUtil's date
        // text. Header ids differ between different days and match for two visits on the same day,
        // since rows 2 and 3 are both old ones.
        assertEquals(activity.getString(R.string.bh_history_today),
                ((TextView) activity.adapter.getHeaderView(0, null, parent)).getText().toString());
        assertEquals(DateUtil.getCurrentDate(now - DAY),
                ((TextView) activity.adapter.getHeaderView(1, null, parent)).getText().toString());
        assertTrue(activity.adapter.getHeaderId(0) != activity.adapter.getHeaderId(1));
        assertEquals(activity.adapter.getHeaderId(2), activity.adapter.getHeaderId(3));

        // showing row 35 asks for the second page
        activity.adapter.getView(35, null, parent);
        // The second page adds the last 5 rows, ending with "old42", the oldest at now minus 3
        // days minus 42 ms.
        waitFor(() -> activity.adapter.getCount() == 45);
        assertEquals("old42", ((HistoryItem) activity.adapter.getItem(44)).getTitle());
    }

    @Test
    public void rowMenuAddsToBookmarksSpeedDialHomeScreenAndBackgroundTab() throws Exception {
        visit("site", System.currentTimeMillis());
        HistoryActivity activity = open(1);
        View row = activity.adapter.getView(0, null, new FrameLayout(activity));
        // R.id.kr opens the row's menu. Adding to bookmarks stores the visit's url unchanged,
        // trailing slash included.
        click(row.findViewById(R.id.kr));
        pickMenu(activity.getString(R.string.menu_add_bookmarks));
        assertEquals("https://site.com/", BookmarkDao.getInstance().findBookmarks().get(0).getUrl());

        click(row.findViewById(R.id.kr));
        pickMenu(activity.getString(R.string.short_cut_add_to_speed_dial));
        boolean found = false;
        for (ShortCutItem item : ShortCutDao.getInstance().dao.queryForAll()) {
            found |= "https://site.com".equals(item.getUrl()); // stored without the last slash
        }
        assertTrue(found);

        click(row.findViewById(R.id.kr));
        pickMenu(activity.getString(R.string.bookmark_send_to_home_screen));
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // The pinned shortcut takes the visit's title as its short label.
        assertEquals("site", shortcuts.getPinnedShortcuts().get(0).getShortLabel().toString());

        int tabs = TabManager.getInstance(activity).getTabCount();
        click(row.findViewById(R.id.kr));
        pickMenu(activity.getString(R.string.web_menu_open_in_background));
        assertEquals(tabs + 1, TabManager.getInstance(activity).getTabCount());
    }

    @Test
    public void tapOpensDeleteRemovesOneAndClearEmpties() throws Exception {
        long now = System.currentTimeMillis();
        visit("first", now - 10);
        visit("second", now);
        HistoryActivity activity = open(2);

        // Row 1 is "first", the older visit. Once it is deleted and confirmed, one row is left
        // both in the adapter and on the store's first page.
        View row = activity.adapter.getView(1, null, new FrameLayout(activity));
        click(row.findViewById(R.id.kr));
        pickMenu(activity.getString(R.string.bh_bookmark_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        assertEquals(1, activity.adapter.getCount());
        assertEquals(1, HistoryDao.getInstance().findPage(1).size());

        // Tapping the remaining row posts its url on the bus and finishes the activity.
        activity.lv_history.getWrappedList().performItemClick(null, 0, 0);
        assertEquals("https://second.com/", bus.events.get(bus.events.size() - 1).getMsg());
        assertTrue(activity.isFinishing());

        HistoryActivity again = open(1);
        // iv_right_btn clears all history after confirmation. The list is then empty, the empty
        // view shows and the button is disabled.
        click(again.iv_right_btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive));
        assertEquals(0, HistoryDao.getInstance().findPage(1).size());
        assertEquals(0, again.adapter.getCount());
        assertEquals(View.VISIBLE, again.v_history_empty.getVisibility());
        assertFalse(again.iv_right_btn.isEnabled());
    }
}
