/*
 * Drives the tab list panel through the real browser activity under Robolectric. Two tabs are
 * created, the panel is opened, and its rows are then used to switch tabs, close a tab and turn on
 * incognito. The tab manager and settings are shared by the whole process, so tearDown puts
 * incognito and the show style back to keep later tests independent. Every step that posts work to
 * the main looper is followed by idle() before anything is asserted.
 */
package com.sysazo.browser.activity.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.web.WebFragment;
import com.sysazo.browser.utils.EventUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.settings.BrowserSettings;
import app.tab.TabManager;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class TabListFragmentTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @After
    public void tearDown() {
        BrowserSettings.setIncognito(false);
        BrowserSettings.setTabShowStyle(0);
    }

    /**
     * Runs the main-looper tasks that fall due within the next second, so posted UI work such as
     * fragment transactions and adapter updates has finished before the following assertions run.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void listPanelShowsTheTabsThenSwitchesClosesAndTogglesIncognito() {
        // The style is set before the activity starts so that the activity sees it from creation;
        // tearDown restores 0.
        BrowserSettings.setTabShowStyle(1);
        BrowserActivity activity = browser.start(null);
        TabManager tabs = TabManager.getInstance(activity);
        // The first address goes to the tab that exists at start. addTab then makes a second tab,
        // and the next post carries the second address. The list therefore ends with two rows, and
        // row 0 is titled with the first address.
        EventUtil.post(4003, "https://a.example/");
        tabs.addTab("file:///android_asset/start.html");
        EventUtil.post(4003, "https://b.example/");
        idle();

        // Clicking R.id.ou shows the panel, which is checked through isHidden rather than through
        // view visibility.
        activity.findViewById(R.id.ou).performClick();
        idle();
        TabListFragment panel = activity.tabListFragment;
        assertFalse(panel.isHidden());
        RecyclerView rows = panel.rv_tab_list;
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView firstTitle = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tab_item_title);
        assertEquals("https://a.example/", firstTitle.getText().toString());

        // Tapping row 0 makes that tab current and hides the panel. The web fragment's address bar
        // then shows that tab's title.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(0, tabs.currentIndex);
        assertTrue(panel.isHidden());
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        assertEquals("https://a.example/", web.address_bar.getWebTitle());

        EventUtil.post(5002);
        idle();
        // The close button of row 1, the second and non-current tab, leaves one tab. The current
        // page stays at the first address.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tab_item_close).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://a.example/", tabs.getCurrentWebView().getUrl());

        // R.id.m7 switches incognito on and also hides the panel.
        activity.findViewById(R.id.m7).performClick();
        idle();
        assertTrue(BrowserSettings.isIncognito());
        assertTrue(panel.isHidden());
    }
}
