/*
 * Drives the speed-dial shortcut screen under Robolectric, starting it with the intent extras the
 * home grid uses and checking results in ShortCutDao as well as on screen. Each test seeds data
 * through the DAOs, clicks views, then reads stored shortcuts back in order through titles(). Ids
 * of EventInfo posts on the default EventBus are collected into events by this instance, which is
 * registered before and unregistered after every test.
 */
package com.sysazo.browser.activity.home.shortcut;

import static com.sysazo.browser.TestBrowser.waitUntil;
import static org.junit.Assert.assertEquals;
import static com.sysazo.browser.TestBrowser.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.home.shortcut.edit.ShortCutEditFragment;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.ShortCutItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.database.BookmarkDao;
import app.database.ShortCutDao;
import app.settings.FeatureFlags;
import phx.hot.browser.R;

/**
 * The add and edit screens of the speed dial, started the way the home grid starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortCutActivityTest {
    /**
     * Ids of every EventInfo received during the current test, in arrival order; the tests only
     * check membership.
     */
    private final List<Integer> events = new ArrayList<>();
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Subscribe
    public void onEvent(EventInfo event) {
        // Appends under the list's lock, so posts handled on several threads cannot corrupt the
        // list.
        synchronized (events) {
            events.add(event.getId());
        }
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the default bus would keep this test instance subscribed and hand it events
        // from later tests.
        EventBus.getDefault().unregister(this);
    }

    private ShortCutActivity start(Intent intent) {
        return browser.launch(ShortCutActivity.class, intent).get();
    }

    private static Intent addIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortCutActivity.class);
        // A shortcut_top of 1 opens the add screen with its pages; the edit test passes 0 instead.
        intent.putExtra("shortcut_top", 1);
        return intent;
    }

    /**
     * Stores a shortcut straight through the DAO, bypassing the screen, with index as its sort
     * position and FeatureFlags.userRole as its user name.
     */
    private static ShortCutItem row(String title, String url, int index) {
        ShortCutItem item = new ShortCutItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setIndex(index);
        item.setUserName(FeatureFlags.userRole);
        ShortCutDao.getInstance().create(item);
        return item;
    }

    /**
     * Keeps the order getTopShortCuts returns, so the edit test can check the saved order and not
     * just membership.
     */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ShortCutItem item : ShortCutDao.getInstance().getTopShortCuts()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void customTabSavesTitleAndUrlAndRefusesEmptyExistingOrFull() throws Exception {
        ShortCutActivity activity = start(addIntent());
        ViewPager pager = activity.findViewById(R.id.bm);
        // The looper is idled after switching to page 2 so its fields are attached before
        // findViewById looks for them.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        EditText title = activity.findViewById(R.id.ti);
        EditText url = activity.findViewById(R.id.tj);

        // With both fields empty the click is refused with the empty-title toast.
        activity.findViewById(R.id.th).performClick();
        assertEquals(activity.getString(R.string.menu_addbookmark_title_not_none), ShadowToast.getTextOfLatestToast());
        // The save button's listener lets one click through per frame.
        shadowOf(Looper.getMainLooper()).idle();

        title.setText("Ex");
        url.setText("example.com");
        activity.findViewById(R.id.th).performClick();
        assertEquals("http://example.com", ShortCutDao.getInstance().getTopShortCuts().get(0).getUrl());
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        // The fields still hold the saved title and address, so this click meets the duplicate
        // check and nothing new is stored.
        activity.findViewById(R.id.th).performClick();
        assertEquals(activity.getString(R.string.shortcut_has_existed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, titles().size());

        // i runs from 1 to 19, adding 19 rows to the one saved above for 20 in all.
        for (int i = 1; i < 20; i++) {
            row("S" + i, "http://s" + i + ".example", i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A new address rules out the duplicate toast, so this refusal comes from the count: the
        // field is emptied and the total stays 20.
        url.setText("one-more.example");
        activity.findViewById(R.id.th).performClick();
        assertEquals(activity.getString(R.string.shortcut_max_count), ShadowToast.getTextOfLatestToast());
        assertEquals("", url.getText().toString());
        assertEquals(20, titles().size());
    }

    @Test
    public void recommendedAndBookmarkBadgesAddAShortcut() throws Exception {
        BookmarkItem bookmark = new BookmarkItem();
        bookmark.setTitle("Example");
        bookmark.setUrl("https://example.com");
        bookmark.setUserName(FeatureFlags.userRole);
        BookmarkDao.getInstance().addBookmark(bookmark);
        ShortCutActivity activity = start(addIntent());
        ViewPager pager = activity.findViewById(R.id.bm);

        RecyclerView recommended = pager.getChildAt(0).findViewById(R.id.c2);
        // The list fills after launch, so the test waits for position 2 to be bound before
        // clicking inside it.
        waitUntil(() -> recommended.findViewHolderForAdapterPosition(2) != null);
        recommended.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.t9).performClick();
        assertEquals("Twitter", titles().get(0));
        assertTrue(events.contains(2012));

        pager.setCurrentItem(1);
        RecyclerView bookmarks = pager.getChildAt(1).findViewById(R.id.c2);
        waitUntil(() -> bookmarks.findViewHolderForAdapterPosition(0) != null);
        // The only stored bookmark sits at position 0 of this page, and its badge adds a shortcut
        // under the bookmark's title.
        bookmarks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.t9).performClick();
        assertTrue(titles().contains("Example"));
    }

    @Test
    public void editScreenDeletesAndSavesTheNewOrder() throws Exception {
        row("A", "http://a.example", 0);
        row("B", "http://b.example", 1);
        row("C", "http://c.example", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortCutActivity.class);
        // A shortcut_top of 0 plus an item height opens the edit screen, whose fragment the
        // activity exposes as editFragment.
        intent.putExtra("shortcut_top", 0);
        intent.putExtra("shortcut_item_height", 100);
        ShortCutActivity activity = start(intent);
        ShortCutEditFragment edit = activity.editFragment;
        waitUntil(() -> edit.getItems() != null && edit.recyclerView.findViewHolderForAdapterPosition(1) != null);

        // Deletion reaches storage at once, with no save click: A is gone, B and C remain, and
        // event id 2010 is posted.
        edit.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tb).performClick();
        assertEquals(List.of("B", "C"), titles());
        assertTrue(events.contains(2010));

        // The move changes only the fragment's list; storage keeps B, C until the click, after
        // which event id 2012 signals that C, B was written.
        edit.moveItem(1, 2);
        activity.findViewById(R.id.td).performClick();
        waitUntil(() -> events.contains(2012));
        assertEquals(List.of("C", "B"), titles());
    }
}
