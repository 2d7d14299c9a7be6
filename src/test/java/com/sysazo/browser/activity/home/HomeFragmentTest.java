/*
 * Starts the browser's main activity and drives its home page rows: seeded shortcuts, the search
 * bar, the history section, the manage screen and rows that remote switches turn on. Each test
 * calls startHome, which destroys its earlier activity and launches a new one. It then waits until
 * the home fragment, its speed-dial adapter, a laid-out row and a current tab all exist. Rows are
 * addressed by type strings: rowTypes lists the adapter's types in order and row turns one into
 * its view. The tall-screen qualifier gives the recycler room to lay out every row, so each row
 * has a view holder.
 */
package com.sysazo.browser.activity.home;

import static com.sysazo.browser.TestBrowser.waitUntil;
import static org.junit.Assert.assertEquals;
import static com.sysazo.browser.TestBrowser.waitUntil;
import static org.junit.Assert.assertFalse;
import static com.sysazo.browser.TestBrowser.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.home.speeddial.ManageHomePageActivity;
import com.sysazo.browser.activity.home.speeddial.SpeedDialEntity;
import com.sysazo.browser.activity.home.speeddial.SpeedDialFragment;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.common.DeviceUtil;
import app.database.HistoryDao;
import app.settings.RemoteConfig;
import app.tab.TabManager;
import phx.hot.browser.R;

/**
 * The home page as the app shows it: BrowserActivity puts HomeFragment in R.id.gk and seeds the
 * shortcuts beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeFragmentTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();
    /**
     * Kept across startHome calls so a later start can tear down the earlier activity.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        // Trends already loaded: the start-up asks no server for them.
        BrowserActivity.googleTrends = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // The trends list is static, so it is reset to keep the list set in setUp out of later
        // tests.
        BrowserActivity.googleTrends = null;
    }

    private void startHome() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = browser.launch(BrowserActivity.class, null);
        activity = controller.get();
        // The assignment inside the condition keeps the last fragment found. The other checks need
        // its speed-dial adapter, at least one laid-out row, and a current tab for loadedUrl to
        // read.
        waitUntil(() -> (home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gk)) != null
                && home.speedDialFragment != null && home.speedDialFragment.adapter != null
                && rows().getChildCount() > 0 && TabManager.getInstance(activity).getCurrentTab() != null);
    }

    private String loadedUrl() {
        // Robolectric's web view records loads instead of performing them, so this reads the URL
        // last given to the current tab.
        return shadowOf(TabManager.getInstance(activity).getCurrentTab().webView.webView).getLastLoadedUrl();
    }

    private RecyclerView rows() {
        return home.speedDialFragment.recyclerView;
    }

    private List<String> rowTypes() {
        List<String> types = new ArrayList<>();
        // Types come in adapter order, so an index here is the adapter position row() asks the
        // recycler for.
        for (SpeedDialEntity.DialType type : home.speedDialFragment.adapter.dialList) {
            types.add(type.dialType);
        }
        return types;
    }

    @Test
    public void seededShortcutsShowAndATapOpensTheSite() throws Exception {
        startHome();
        SpeedDialFragment speedDial = home.speedDialFragment;
        // Waits for the ten seeded shortcut entries before reading the grid.
        waitUntil(() -> speedDial.adapter.shortCutViewHolder.adapter.getItemCount() == 10);

        RecyclerView grid = speedDial.adapter.shortCutViewHolder.recyclerView;
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        View youtube = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Youtube", ((android.widget.TextView) youtube.findViewById(R.id.tg)).getText().toString());
        youtube.performClick();

        waitUntil(() -> "https://m.youtube.com".equals(loadedUrl()));
        assertTrue(SPUtils.getBoolean("short_cut_init", false));
    }

    @Test
    public void searchBarOpensTheSearchPage() throws Exception {
        startHome();
        home.searchBar.getHomeInput().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mostVisitedListsHistoryDeletesAnEntryAndClearsAll() throws Exception {
        // Two history entries with the same creation time; the section must list both before one
        // is deleted.
        for (String name : new String[]{"a", "b"}) {
            HistoryItem item = new HistoryItem();
            item.setTitle(name);
            item.setUrl("https://" + name + ".example/");
            item.setCreateAt(1L);
            HistoryDao.getInstance().upsert(item);
        }
        startHome();
        View section = row("10006");
        RecyclerView list = section.findViewById(R.id.s8);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        // Consumed, so lifting the finger does not also open the page.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.performLongClick());
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.a_menu_dialog_list);
        // The second entry of the long-press menu; the wait below shows it removes one entry.
        shadowOf(menu).performItemClick(1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        section.findViewById(R.id.i9).performClick();
        // The confirmation button is found by its text; afterwards both the list and the stored
        // top-visited query are empty.
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, HistoryDao.getInstance().findTopVisited().size());
        assertEquals(View.VISIBLE, section.findViewById(R.id.ns).getVisibility());
    }

    @Test
    public void manageReordersAndSwitchesOffCardsAndHomeFollows() throws Exception {
        TestBrowser.remote("home_page_switch_games", true);
        startHome();
        // The games switch is on so a row of type 10004 exists. indexOf gives -1 for a missing
        // type, so both types must be present for the order check to compare positions.
        assertTrue(rowTypes().indexOf("10004") < rowTypes().indexOf("10006"));

        // onMove from position 0 to 1 swaps the first two manage entries; once the result is
        // handed back, the two types appear swapped on the home page.
        manage(m -> m.new ItemTouchCallback().onMove(m.rv_manage_home_page,
                m.rv_manage_home_page.findViewHolderForAdapterPosition(0),
                m.rv_manage_home_page.findViewHolderForAdapterPosition(1)));
        assertTrue(rowTypes().indexOf("10006") < rowTypes().indexOf("10004"));

        manage(m -> m.rv_manage_home_page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_).performClick());
        assertFalse(SPUtils.getBoolean("home_switch_most_visited", true));
        assertFalse(rowTypes().contains("10006"));
    }

    /** Opens the manage screen from its home row, does the action there, and hands its result back. */
    private void manage(Consumer<ManageHomePageActivity> action) throws Exception {
        row("10007").performClick();
        // The row starts the manage screen for a result; the recorded request is used both to
        // build that screen and to deliver its result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<ManageHomePageActivity> manage = Robolectric.buildActivity(ManageHomePageActivity.class, request).setup();
        ManageHomePageActivity manageActivity = manage.get();
        // Positions 0 and 1 must both be laid out, since the reorder uses both holders.
        waitUntil(() -> manageActivity.rv_manage_home_page.findViewHolderForAdapterPosition(1) != null);
        action.accept(manageActivity);
        manageActivity.finish();
        // Hands the manage screen's result code and intent to the home activity as if it had
        // returned normally.
        shadowOf(activity).receiveResult(request, shadowOf(manageActivity).getResultCode(),
                shadowOf(manageActivity).getResultIntent());
        manage.pause().stop().destroy();
    }

    @Test
    public void remoteSwitchesShowTheAdSlotGamesAndRecommendedApps() throws Exception {
        startHome();
        assertFalse(rowTypes().contains("10008"));
        // The defaults change after the first start and the held RemoteConfig instance is cleared,
        // so the second startHome sees these switches on.
        RemoteConfig.defaults.put("home_page_switch_ad", true);
        RemoteConfig.defaults.put("home_page_switch_recommend_app", true);
        RemoteConfig.defaults.put("home_page_switch_games", true);
        RemoteConfig.defaults.put("home_page_recommend_app_data",
                "[{\"id\":\"1\",\"titleType\":7,\"iconLink\":\"https://app.example/\"}]");
        RemoteConfig.instance = null;
        // Dates the first open two days back. 2 * 24 * 3600 is computed as an int (172800), and
        // the 1000L factor widens the product, giving 172,800,000 ms.
        SPUtils.put("app_first_open_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);

        startHome();
        View ad = row("10008");
        waitUntil(() -> ad.findViewById(R.id.ft).getVisibility() == View.GONE);
        View games = row("10004");
        assertEquals(DeviceUtil.getCardTitle(1), ((android.widget.TextView) games.findViewById(R.id.i_)).getText().toString());
        RecyclerView apps = row("10010").findViewById(R.id.s3);
        // The apps list must hold exactly the one entry from the JSON, whose iconLink value the
        // tap is expected to load.
        waitUntil(() -> apps.getAdapter().getItemCount() == 1 && apps.findViewHolderForAdapterPosition(0) != null);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> "https://app.example/".equals(loadedUrl()));
    }

    @Test
    public void skippingTheGuideRowRemovesIt() throws Exception {
        TestBrowser.remote("home_page_switch_video_msg", true);
        startHome();
        row("101").findViewById(R.id.i7).performClick();

        assertFalse(rowTypes().contains("101"));
        assertTrue(SPUtils.getBoolean("home_guide_first_click", false));
    }

    /** The row of that type (the tall screen shows them all). */
    private View row(String type) throws Exception {
        int position = rowTypes().indexOf(type);
        // Waits until the recycler has a holder at the position rowTypes gives for that type.
        waitUntil(() -> rows().findViewHolderForAdapterPosition(position) != null);
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    private static View findByText(View view, String text) {
        // contentEquals compares the wanted string with any CharSequence, styled text included,
        // character by character.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        // Depth-first search: the view itself is tested before its children, and the first match
        // in child order wins. A null result means no view in the tree shows that text.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
