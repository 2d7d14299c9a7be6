package com.sysazo.browser.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.browser.activity.home.speeddial.ManageHomePageActivity;
import com.sysazo.browser.activity.home.speeddial.SpeedDialEntity;
import com.sysazo.browser.activity.home.speeddial.SpeedDialFragment;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.common.DeviceUtil;
import app.core.AppRuntime;
import app.database.DatabaseHelper;
import app.database.HistoryDao;
import app.database.ShortCutDao;
import app.settings.RemoteConfig;
import app.shortcut.ShortcutLoader;
import phx.hot.browser.R;

/**
 * The home page as BrowserActivity builds it: HomeFragment in R.id.gk, the shortcut seeding task
 * run beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final List<EventInfo> events = new ArrayList<>();
    private FragmentActivity activity;
    private HomeFragment home;

    @Subscribe
    public void onEvent(EventInfo event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        AppRuntime.getInstance().context = RuntimeEnvironment.getApplication();
        // Work left running by an earlier test may have reopened the database of its own run.
        if (DatabaseHelper.instance != null) {
            DatabaseHelper.instance.close();
        }
        ShortCutDao.instance = null;
        HistoryDao.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        DatabaseHelper.getInstance().close();
        ShortCutDao.instance = null;
        HistoryDao.instance = null;
        RemoteConfig.defaults.put("home_page_switch_ad", false);
        RemoteConfig.defaults.put("home_page_switch_recommend_app", false);
        RemoteConfig.defaults.put("home_page_recommend_app_data", "");
        RemoteConfig.defaults.put("home_page_switch_video_msg", false);
        RemoteConfig.defaults.put("home_page_switch_games", false);
        RemoteConfig.instance = null;
    }

    private void startHome() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.gk);
        activity.setContentView(root);
        home = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.gk, home).commitNow();
        waitUntil(() -> home.speedDialFragment.adapter != null && rows().getChildCount() > 0);
    }

    private RecyclerView rows() {
        return home.speedDialFragment.recyclerView;
    }

    /** The background work runs on real threads; the main looper is run until the check holds. */
    private static void waitUntil(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 200 && !check.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("condition not reached", check.call());
    }

    private List<String> rowTypes() {
        List<String> types = new ArrayList<>();
        for (SpeedDialEntity.DialType type : home.speedDialFragment.adapter.dialList) {
            types.add(type.dialType);
        }
        return types;
    }

    @Test
    public void seededShortcutsShowAndATapOpensTheSite() throws Exception {
        startHome();
        new ShortcutLoader(null).run();
        SpeedDialFragment speedDial = home.speedDialFragment;
        waitUntil(() -> speedDial.adapter.shortCutViewHolder.adapter.getItemCount() == 10);

        RecyclerView grid = speedDial.adapter.shortCutViewHolder.recyclerView;
        waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        View youtube = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Youtube", ((android.widget.TextView) youtube.findViewById(R.id.tg)).getText().toString());
        youtube.performClick();

        EventInfo open = events.stream().filter(e -> e.getId() == 4003).findFirst().get();
        assertEquals("https://m.youtube.com", open.getMsg());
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
    public void mostVisitedListsHistoryAndClearAllEmptiesIt() throws Exception {
        HistoryItem item = new HistoryItem();
        item.setTitle("Example");
        item.setUrl("https://example.com/");
        item.setCreateAt(1L);
        HistoryDao.getInstance().upsert(item);
        startHome();
        View section = row("10006");
        RecyclerView list = section.findViewById(R.id.s8);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        section.findViewById(R.id.i9).performClick();
        View ok = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        ok.performClick();

        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, HistoryDao.getInstance().findTopVisited().size());
        assertEquals(View.VISIBLE, section.findViewById(R.id.ns).getVisibility());
    }

    @Test
    public void switchingMostVisitedOffInManageHidesItsRow() throws Exception {
        startHome();
        assertTrue(rowTypes().contains("10006"));
        row("10007").performClick();

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        ManageHomePageActivity manageActivity = Robolectric.buildActivity(ManageHomePageActivity.class, request).setup().get();
        RecyclerView cards = manageActivity.rv_manage_home_page;
        waitUntil(() -> cards.findViewHolderForAdapterPosition(0) != null);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_).performClick();
        manageActivity.finish();
        assertFalse(SPUtils.getBoolean("home_switch_most_visited", true));
        assertTrue(rowTypes().contains("10006"));

        shadowOf(activity).receiveResult(request, shadowOf(manageActivity).getResultCode(),
                shadowOf(manageActivity).getResultIntent());
        assertFalse(rowTypes().contains("10006"));
    }

    @Test
    public void remoteSwitchesShowTheAdSlotGamesAndRecommendedApps() throws Exception {
        startHome();
        assertFalse(rowTypes().contains("10008"));
        RemoteConfig.defaults.put("home_page_switch_ad", true);
        RemoteConfig.defaults.put("home_page_switch_recommend_app", true);
        RemoteConfig.defaults.put("home_page_switch_games", true);
        RemoteConfig.defaults.put("home_page_recommend_app_data",
                "[{\"id\":\"1\",\"titleType\":7,\"iconLink\":\"https://app.example/\"}]");
        RemoteConfig.instance = null;
        SPUtils.put("app_first_open_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);

        startHome();
        View ad = row("10008");
        waitUntil(() -> ad.findViewById(R.id.ft).getVisibility() == View.GONE);
        View games = row("10004");
        assertEquals(DeviceUtil.getCardTitle(1), ((android.widget.TextView) games.findViewById(R.id.i_)).getText().toString());
        RecyclerView apps = row("10010").findViewById(R.id.s3);
        waitUntil(() -> apps.getAdapter().getItemCount() == 1 && apps.findViewHolderForAdapterPosition(0) != null);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://app.example/", events.stream().filter(e -> e.getId() == 4003).findFirst().get().getMsg());
    }

    @Test
    public void skippingTheGuideRowRemovesIt() throws Exception {
        RemoteConfig.defaults.put("home_page_switch_video_msg", true);
        RemoteConfig.instance = null;
        startHome();
        row("101").findViewById(R.id.i7).performClick();

        assertFalse(rowTypes().contains("101"));
        assertTrue(SPUtils.getBoolean("home_guide_first_click", false));
    }

    /** The row of that type, scrolled into view. */
    private View row(String type) throws Exception {
        int position = rowTypes().indexOf(type);
        rows().scrollToPosition(position);
        waitUntil(() -> rows().findViewHolderForAdapterPosition(position) != null);
        return rows().findViewHolderForAdapterPosition(position).itemView;
    }

    private static View findByText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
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
