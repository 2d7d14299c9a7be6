/*
 * Robolectric tests of the tab switcher and of tab restoration. Each test starts the browser
 * through the TestBrowser rule and drives it with EventUtil events and clicks, running a second of
 * main-looper time after each step. Per these tests, 4003 with a URL opens it, 5006 adds a
 * start-page tab and 5002 shows the switcher. The tests check cards, switching, closing,
 * close-all, and the bottom bar and title after leaving the switcher. They also check that a
 * launcher restart or a saved-state recreation brings back the tab count, current index and page,
 * and that the incognito button toggles the setting.
 */
package com.sysazo.browser.activity.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.web.WebFragment;
import com.sysazo.browser.utils.EventUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.settings.BrowserSettings;
import app.tab.TabManager;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();
    private BrowserActivity activity;
    private TabManager tabs;

    @Before
    public void setUp() {
        activity = browser.start(null);
        // Re-fetched after each restart below, since the old instance belongs to the ended
        // activity.
        tabs = TabManager.getInstance(activity);
    }

    @After
    public void tearDown() {
        // Incognito is a stored setting, so it is turned off after each test to keep the next one
        // from starting in it.
        BrowserSettings.setIncognito(false);
    }

    private static void idle() {
        // One second of looper time lets posted work and short animations finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Opens the first address in the current tab and each next one in a new tab (the bottom bar's button). */
    private void openInNewTabs(String... urls) {
        for (int i = 0; i < urls.length; i++) {
            if (i > 0) {
                activity.findViewById(R.id.bottom_bar_new_tab).performClick();
                idle();
            }
            EventUtil.post(4003, urls[i]);
            idle();
        }
    }

    /** The bottom bar's tab button posts 5002. */
    private RecyclerView openSwitcher() {
        EventUtil.post(5002);
        idle();
        TabFragment switcher = activity.tabFragment;
        assertFalse(switcher.isHidden());
        return switcher.mRecyclerView;
    }

    @Test
    public void switcherShowsOneCardPerTabThenSwitchesClosesAndClosesAll() {
        EventUtil.post(4003, "https://a.example/");
        EventUtil.post(5006);
        idle();
        // After 5006 there are two tabs, and the new start page is current at index 1.
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.currentIndex);
        assertTrue(tabs.getCurrentTab().isStartPage());

        RecyclerView cards = openSwitcher();
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("https://a.example/", ((TextView) first.findViewById(R.id.tab_item_title)).getText().toString());

        first.performClick();
        idle();
        assertEquals(0, tabs.currentIndex);
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        // Switching puts the chosen tab's WebView into the web fragment and hides the switcher.
        assertSame(tabs.getCurrentWebView(), web.mixedWebView);
        assertFalse(web.isHidden());
        assertTrue(activity.tabFragment.isHidden());

        cards = openSwitcher();
        // Closes the second card, the start-page tab; the a.example tab remains and is current.
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tab_item_close).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://a.example/", tabs.getCurrentWebView().getUrl());

        // The ro button closes all tabs, leaving one fresh start page rather than none.
        activity.findViewById(R.id.ro).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertTrue(tabs.getCurrentTab().isStartPage());
    }

    @Test
    public void leavingTheSwitcherBringsBackTheBottomBarAndTheTitle() {
        EventUtil.post(4003, "https://a.example/");
        EventUtil.post(5006);
        idle();
        EventUtil.post(4003, "https://b.example/");
        idle();
        View bar = activity.getSupportFragmentManager().findFragmentById(R.id.gj).getView();
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        // Runs twice: 0 means leaving by tapping the first card, R.id.rn means leaving through
        // that view. The ou view opens the switcher each round.
        for (int exit : new int[]{0, R.id.rn}) {
            activity.findViewById(R.id.ou).performClick();
            idle();
            assertEquals(View.GONE, bar.getVisibility());
            if (exit == 0) {
                activity.tabFragment.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            } else {
                activity.findViewById(exit).performClick();
            }
            idle();
            assertEquals(View.VISIBLE, bar.getVisibility());
            // Alpha is checked too, so a bar left faded by the switcher fails even when it is
            // VISIBLE.
            assertEquals(1f, bar.getAlpha(), 0f);
            assertEquals(tabs.getCurrentTab().getDisplayTitle(), web.address_bar.getWebTitle());
        }
        // The first round chose card 0 and the rn exit kept it, so a.example stays current.
        assertEquals("https://a.example/", web.address_bar.getWebTitle());
    }

    @Test
    public void aSecondStartShowsTheRestoredCurrentPage() {
        openInNewTabs("https://a.example/", "https://b.example/");
        // A third, empty tab is opened and then card 1 (b.example) chosen, so the current tab is
        // the middle of three rather than the last.
        activity.findViewById(R.id.bottom_bar_new_tab).performClick();
        idle();
        activity.findViewById(R.id.ou).performClick();
        idle();
        activity.tabFragment.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Takes the first activity through pause, stop and destroy before the new start.
        browser.controller.pause().stop().destroy();
        // A new process: the launcher's intent, which SplashActivity hands on.
        TabManager.instance = null;
        activity = browser.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        tabs = TabManager.getInstance(activity);
        // Three tabs and index 1 come back, and the b.example WebView sits in fl_web_container.
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.currentIndex);
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        assertFalse(web.isHidden());
        assertEquals("https://b.example/", web.mixedWebView.getUrl());
        assertSame(web.fl_web_container, web.mixedWebView.getParent());
    }

    @Test
    public void aRecreatedBrowserShowsTheSameTabs() {
        openInNewTabs("https://a.example/", "https://b.example/", "https://c.example/");
        Bundle state = new Bundle();
        // State is saved between stop and destroy, matching the order Android uses before ending a
        // process.
        browser.controller.pause().stop().saveInstanceState(state).destroy();
        // Android ended the process and kept the task: the activity comes back with its saved state.
        TabManager.instance = null;
        activity = browser.recreate(activity.getIntent(), state);
        tabs = TabManager.getInstance(activity);
        assertEquals(3, tabs.getTabCount());
        // Index 2 is c.example, the last tab opened before the process ended.
        assertEquals(2, tabs.currentIndex);
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        assertFalse(web.isHidden());
        assertEquals("https://c.example/", web.mixedWebView.getUrl());
        // The gj fragment's view, the bar hidden by the switcher in the earlier test, is visible
        // after recreation.
        assertEquals(View.VISIBLE, activity.getSupportFragmentManager().findFragmentById(R.id.gj).getView().getVisibility());
    }

    @Test
    public void incognitoButtonTogglesIncognito() {
        openSwitcher();
        // The rp view in the open switcher turns incognito on and shows the incognito-on toast; a
        // second tap turns it off.
        activity.findViewById(R.id.rp).performClick();
        idle();
        assertTrue(BrowserSettings.isIncognito());
        assertEquals(activity.getString(R.string.settings_incognito_mode_open), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rp).performClick();
        idle();
        assertFalse(BrowserSettings.isIncognito());
    }
}
