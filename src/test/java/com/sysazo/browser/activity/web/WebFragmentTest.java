/*
 * Robolectric tests that drive the browser's web fragment the way a user and the page engine
 * would, then check the fragment's views, the tab manager and the settings. setUp starts the
 * activity through the TestBrowser rule and finds the fragment. Most tests first post the
 * address-loading event so the current tab holds a MixedWebView. They then call the shadow
 * WebView's WebViewClient and WebChromeClient callbacks by hand, and idle the main looper so that
 * posted or delayed work runs before the asserts. tearDown switches night mode and full screen
 * back off, so a test that turned them on does not hand that state to the next test.
 */
package com.sysazo.browser.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.dialog.AMenuToolsDialog;
import com.sysazo.browser.widget.dialog.MenuPopupDialog;
import com.sysazo.browser.widget.AddressBar;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.browser.core.webview.script.PageEventReporter;
import app.settings.BrowserSettings;
import app.core.util.ResourceUtil;
import app.tab.TabManager;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @After
    public void tearDown() {
        // Tests below switch these two preferences on, so both are written back to false after
        // every test.
        SPUtils.put("settings_night_mode", false);
        SPUtils.put("settings_full_screen", false);
    }

    /**
     * Both fields are set anew in setUp before each test.
     */
    private BrowserActivity activity;
    private WebFragment web;

    /** Starts the browser as the launcher does and lets the delayed first tab (500 ms) come. */
    @Before
    public void setUp() {
        activity = browser.start(null);
        // The fragment is looked up by its layout id, so tests read its package-visible views such
        // as address_bar and pb_progress directly.
        web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
    }

    @Test
    public void anAddressLoadsInTheCurrentTabWithTitleLoadingViewAndProgressThenBackReturns() {

        // As SearchActivity hands over a typed address.
        EventUtil.post(4003, "https://a.example/");
        // Idling runs any main-thread work the event posted before the current tab and its engine
        // are read.
        ShadowLooper.idleMainLooper();
        MixedWebView page = TabManager.getInstance(activity).getCurrentWebView();
        WebView engine = page.webView;
        // The shadow records the last URL passed to loadUrl, which shows the typed address went to
        // the current tab's engine.
        assertEquals("https://a.example/", shadowOf(engine).getLastLoadedUrl());
        assertTrue(page.isEnabled());
        assertFalse(web.isHidden());

        // The callbacks are invoked in the order a real engine uses: page started, progress 60,
        // then the title.
        shadowOf(engine).getWebViewClient().onPageStarted(engine, "https://a.example/", null);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 60);
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "Page A");
        assertEquals(View.VISIBLE, web.web_loading_view.getVisibility());
        // The progress bar's field holds exactly the 60 passed to onProgressChanged.
        assertEquals(60, web.pb_progress.progress);
        assertEquals(1, web.address_bar.getTag());
        assertEquals("Page A", web.address_bar.getWebTitle());

        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://a.example/");
        // One second of looper time lets any work delayed after onPageFinished run before the
        // loading view is checked; the address bar's tag moves from 1 to 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, web.web_loading_view.getVisibility());
        assertEquals(2, web.address_bar.getTag());

        // Back goes one entry back in the page and shows it in the address bar.
        shadowOf(engine).pushEntryToHistory("https://a.example/");
        shadowOf(engine).pushEntryToHistory("https://b.example/");
        EventUtil.post(4018);
        assertEquals("https://a.example/", engine.getUrl());
        assertEquals("https://a.example/", web.address_bar.getWebTitle());
    }

    @Test
    public void aLinkToANewWindowOpensInANewCurrentTabThatShows() {
        EventUtil.post(4003, "https://a.example/");
        WebView parent = TabManager.getInstance(activity).getCurrentWebView().webView;
        // WebViewTransport is an inner class of WebView, so it is created from the opener's
        // instance.
        WebView.WebViewTransport transport = parent.new WebViewTransport();
        // The message targets the main looper and carries the transport as its obj, where the
        // client is expected to put the new window's WebView.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        // Returning true means the client accepted the window request; the following idle delivers
        // whatever it posted.
        assertTrue(shadowOf(parent).getWebChromeClient().onCreateWindow(parent, false, true, message));
        ShadowLooper.idleMainLooper();

        TabManager manager = TabManager.getInstance(activity);
        assertEquals(2, manager.getTabCount());
        // The new tab is appended at index 1 and made current.
        assertEquals(1, manager.currentIndex);
        assertSame(manager.getCurrentWebView().webView, transport.getWebView());
        // The new tab was given no address of its own; its content is to come through the
        // transport.
        assertNull(shadowOf(transport.getWebView()).getLastLoadedUrl());
        // The fragment's mixedWebView follows the tab manager's current tab.
        assertSame(manager.getCurrentWebView(), web.mixedWebView);
        assertFalse(web.isHidden());
    }

    @Test
    public void nightSwitchAppliesTheNightScriptToThePage() {
        EventUtil.post(4003, "https://a.example/");
        WebView engine = TabManager.getInstance(activity).getCurrentWebView().webView;

        EventUtil.post(5018);
        // One second of looper time lets delayed script injection run before the last evaluated
        // script is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(BrowserSettings.isNightMode());
        // The expected script comes from the reporter's script set, so the test does not depend on
        // the script's text.
        assertEquals(PageEventReporter.getScriptSet().getNightModeScript(), shadowOf(engine).getLastEvaluatedJavascript());
    }

    @Test
    public void findInPageOpensInTheAddressBarCountsMatchesAndClosesOnANewPage() {
        EventUtil.post(4003, "https://a.example/");
        AddressBar bar = web.address_bar;

        EventUtil.post(8001);
        assertTrue(bar.isShowFindInPageView());
        bar.et_find.setText("cat");
        // Match index 0 of 3 is shown one-based, giving "1/3".
        bar.onFindResultReceived(0, 3, true);
        assertEquals("1/3", bar.tv_find_count.getText().toString());

        WebView engine = TabManager.getInstance(activity).getCurrentWebView().webView;
        // A new page starting closes the find bar.
        shadowOf(engine).getWebViewClient().onPageStarted(engine, "https://b.example/", null);
        assertFalse(bar.isShowFindInPageView());
    }

    /** Main menu -> Tools -> "Full screen", as a user switches it. */
    private void tapFullScreenInTools() {
        // Each step idles so the dialog it opens is shown before it is looked up by its fragment
        // tag; position 4 of the main menu opens the dialog tagged toolMenu, and position 6 there
        // is the switch.
        activity.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        GridView menu = ((MenuPopupDialog) activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog")).gv_table;
        menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 0);
        ShadowLooper.idleMainLooper();
        GridView tools = ((AMenuToolsDialog) activity.getSupportFragmentManager().findFragmentByTag("toolMenu")).gv_table;
        tools.performItemClick(tools.getAdapter().getView(6, null, tools), 6, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void fullScreenFromToolsHidesTheBarsAndShowsTheFloatBarMenuUntilSwitchedOff() {
        EventUtil.post(4003, "https://a.example/");
        // The bar's normal height is read from the dimension resource so the test compares pixels,
        // not layout values.
        int barHeight = ResourceUtil.getDimensionPixelSize(R.dimen.h8);
        assertEquals(barHeight, web.address_bar.getLayoutParams().height);

        // Full screen collapses the address bar and the web parent's top padding to 0, removes the
        // slide layout's bottom margin and attaches the float bar with its menu icon.
        tapFullScreenInTools();
        assertTrue(BrowserSettings.isFullScreen());
        assertEquals(0, web.address_bar.getLayoutParams().height);
        assertEquals(0, web.fl_web_parent.getPaddingTop());
        assertEquals(0, ((FrameLayout.LayoutParams) activity.slide_layout.getLayoutParams()).bottomMargin);
        assertTrue(web.floatBar.isAttachedToWindow());
        assertEquals(View.VISIBLE, web.floatBar.menuIcon.getVisibility());
        View toolbar = activity.findViewById(R.id.gj);
        assertEquals(View.GONE, toolbar.getVisibility());

        // The float bar's menu icon toggles the bars: the first click restores the toolbar and the
        // bar height, the second hides them again.
        web.floatBar.menuIcon.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(barHeight, web.address_bar.getLayoutParams().height);
        web.floatBar.menuIcon.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(0, web.address_bar.getLayoutParams().height);

        // A second tap on the same tools item switches the setting off and restores the height,
        // the padding and the toolbar.
        tapFullScreenInTools();
        assertFalse(BrowserSettings.isFullScreen());
        assertEquals(barHeight, web.address_bar.getLayoutParams().height);
        assertEquals(barHeight, web.fl_web_parent.getPaddingTop());
        assertEquals(View.GONE, web.floatBar.menuIcon.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }
}
