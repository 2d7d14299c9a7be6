/*
 * Tests page features on one tab of the browser activity under Robolectric. setUp starts the
 * activity, posts 4003 with an address and keeps the current tab's inner WebView as engine. The
 * tests then call the engine's long-click listener, WebViewClient, WebChromeClient and "phoenix"
 * JavaScript interface directly, as the page engine would, and check the dialogs, tabs, drawer and
 * views the app produces. The main looper is drained after each step, since the app's responses
 * are posted to it.
 */
package com.sysazo.browser.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.dialog.WebMenuDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.download.DownloadManager;
import app.tab.TabManager;
import lib.core.download.DownloadListCallback;

import phx.hot.browser.R;

/** Link menu, found videos, SSL question and full-screen video on a page loaded from the start. */
@RunWith(RobolectricTestRunner.class)
public class PageFeaturesTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private BrowserActivity activity;
    private TabManager tabs;
    /**
     * The inner WebView whose Robolectric shadow holds the clients, listeners and JavaScript
     * interfaces that the app registered.
     */
    private WebView engine;

    @Before
    public void setUp() {
        activity = browser.start(null);
        tabs = TabManager.getInstance(activity);
        EventUtil.post(4003, "https://a.example/");
        idle();
        engine = tabs.getCurrentWebView().webView;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Long-presses the page on a link: the menu it opens. */
    private WebMenuDialog longPressLink() {
        // Gives the engine an anchor hit-test result for the second address, so the long-press
        // handler sees a link.
        shadowOf(engine).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://b.example/"));
        // What the engine does on a long press.
        assertTrue(shadowOf(engine).getOnLongClickListener().onLongClick(engine));
        idle();
        // The menu is a dialog fragment, found by its tag.
        return (WebMenuDialog) activity.getSupportFragmentManager().findFragmentByTag("WebMenuDialog");
    }

    private static void tap(WebMenuDialog menu, int position) {
        ListView list = menu.mListView;
        // performItemClick is given a row view built from the adapter, since the list may not have
        // laid out its children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void longPressOnALinkShowsTheMenuWhoseRowsOpenInTheBackgroundAndCopyTheLink() {
        WebMenuDialog menu = longPressLink();
        assertEquals("https://b.example/", menu.tv_web_url.getText().toString());
        // The link menu has three rows: row 1 opens the link in a background tab and row 2 copies
        // the link.
        assertEquals(3, menu.mListView.getCount());
        assertEquals(activity.getString(R.string.web_menu_open_in_background), menu.menuItems.get(1));
        // The background tab is added while tab 0 stays current, and the new tab's engine loads
        // the link.
        tap(menu, 1);
        assertFalse(menu.isAdded());
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.currentIndex);
        assertEquals("https://b.example/", shadowOf(tabs.tabs.get(1).webView.webView).getLastLoadedUrl());

        tap(longPressLink(), 2);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://b.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void videosThePageReportsAreListedInTheDrawerAndItsButtonDownloadsTheChosenOne() throws Exception {
        // Downloads go to the temporary folder. serve answers paths under "/v/" with 2000 zero
        // bytes and returns the host it listens on.
        TestBrowser.downloadsTo(folder.getRoot());
        String host = browser.serve("/v/", new byte[2000]);
        // The page reports videos by calling OnVideoFound on the "phoenix" interface with a JSON
        // array. Two entries give two download items on the current tab.
        MixedWebView.JsBridge phoenix = (MixedWebView.JsBridge) shadowOf(engine).getJavascriptInterface("phoenix");
        phoenix.OnVideoFound("[{\"url\":\"" + host + "/v/hd.mp4\",\"title\":\"Clip\",\"quality\":\"720p\",\"type\":\"video/mp4\"},"
                + "{\"url\":\"" + host + "/v/sd.mp4\",\"title\":\"Clip\",\"quality\":\"360p\",\"type\":\"video/mp4\"}]");
        idle();
        WebFragment web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        assertEquals(2, tabs.getCurrentTab().downloadItems.size());

        // The float bar's video button posts 4027.
        EventUtil.post(4027);
        idle();
        // The drawer slides in on animation frames (drawn, which Robolectric does not do by itself).
        for (int i = 0; i < 20 && !web.drawer_layout.isDrawerOpen(Gravity.START); i++) {
            web.drawer_layout.computeScroll();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(web.drawer_layout.isDrawerOpen(Gravity.START));
        // The drawer's quality container gets one child for each reported video.
        assertEquals(2, web.snifferVideoView.qualityContainer.getChildCount());

        web.snifferVideoView.downloadButton.performClick();
        idle();
        // A confirmation dialog may or may not appear before the download; it is accepted when it
        // is shown.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        }
        final List<DownloadBean> found = new ArrayList<>();
        // The download list is delivered to a listener. The loop queries up to 100 times, 20 ms
        // apart, for roughly 2 s in all, and drains the main looper after each query until some
        // row arrives.
        DownloadListCallback listener = new DownloadListCallback() {
            @Override
            public void onDownloadListLoaded(DownloadQuery query, List<DownloadBean> beans) {
                found.addAll(beans);
            }
        };
        DownloadManager.getInstance().addListener(listener);
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            DownloadManager.getInstance().query(new DownloadQuery());
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The listener is removed so it cannot collect rows in later tests.
        DownloadManager.getInstance().removeListener(listener);
        assertEquals(web.snifferVideoView.selectedItem.getUrl(), found.get(0).getUrl());
    }

    /** Records the answer the app gives the engine. */
    static class Answer extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    @Test
    public void sslErrorAsksToGoOnAndAFullScreenVideoOpensOverThePageAndCloses() {
        Answer first = new Answer();
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a.example", "ca", "", ""), "https://a.example/");
        // An SSL error is put to the user first: no answer is given until the dialog's positive
        // button is clicked, and that click proceeds.
        shadowOf(engine).getWebViewClient().onReceivedSslError(engine, first, error);
        idle();
        assertNull(first.answer);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals("proceed", first.answer);

        View video = new View(activity);
        final boolean[] hidden = {false};
        // A full-screen video view is attached in a container directly under the decor view, and
        // the page is made INVISIBLE. Hiding it detaches the view, calls the callback and makes
        // the page VISIBLE again.
        shadowOf(engine).getWebChromeClient().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertTrue(video.isAttachedToWindow());
        assertSame(activity.getWindow().getDecorView(), video.getParent().getParent());
        assertEquals(View.INVISIBLE, tabs.getCurrentWebView().getVisibility());

        shadowOf(engine).getWebChromeClient().onHideCustomView();
        assertFalse(video.isAttachedToWindow());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, tabs.getCurrentWebView().getVisibility());
    }
}
