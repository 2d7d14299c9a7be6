/*
 * Drives TabManager and its WebViews on a plain Activity under Robolectric. open adds a tab and
 * marks its url in the shadow's history. Tests then call the WebViewClient callbacks directly and
 * check stored history, the scripts a finished page runs, the page bridge's password store, ad
 * blocking in shouldInterceptRequest, and saving and restoring tabs. The Scripts shadow records
 * every evaluateJavascript call, because the stock shadow keeps only the last one. Incognito is a
 * shared setting, so it is switched off after each test.
 */
package app.tab;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.constant.JsConstants;
import com.sysazo.browser.utils.Remote;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.database.AdBlockDao;
import app.database.HistoryDao;
import app.settings.BrowserSettings;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTabTest.Scripts.class)
public class WebTabTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity is enough as host for the tabs.
        activity = browser.launch(Activity.class, null).get();
    }

    @After
    public void tearDown() {
        // Incognito is switched off so that later tests record history again.
        BrowserSettings.setIncognito(false);
    }

    private WebView open(String url) {
        TabManager.getInstance(activity).addTab(url);
        WebView engine = TabManager.getInstance(activity).getCurrentWebView().webView;
        // The shadow loads nothing, so the url is pushed into its history as if the page had
        // loaded.
        shadowOf(engine).pushEntryToHistory(url);
        return engine;
    }

    private static List<HistoryItem> rowsAfterWrites() throws InterruptedException {
        // History is written away from the test thread, so this polls up to 40 times 50 ms (2 s)
        // for the first row.
        for (int i = 0; i < 40 && HistoryDao.getInstance().findPage(1).isEmpty(); i++) {
            Thread.sleep(50);
        }
        return HistoryDao.getInstance().findPage(1);
    }

    @Test
    public void aFinishedPageIsRecordedAndGetsThePageScript() throws Exception {
        WebView engine = open("https://example.com/");
        assertEquals("https://example.com/", shadowOf(engine).getLastLoadedUrl());

        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://example.com/");

        List<HistoryItem> rows = rowsAfterWrites();
        assertEquals(1, rows.size());
        // The stored url has lost its trailing slash.
        assertEquals("https://example.com", rows.get(0).getUrl());
        // Recording the visit restarts the video finder; YouTube and Facebook pages get their own script.
        String restart = Remote.getVideoSpiderRestartJs();
        String youtube = "https://m.youtube.com/watch?v=1", facebook = "https://m.facebook.com/";
        assertEquals(restart, shadowOf(engine).getLastEvaluatedJavascript());
        // A finishing YouTube page runs, in this order, the inject string for its url, the YouTube
        // script and the restart script.
        assertEquals(asList(JsConstants.getInjectString(youtube), Remote.getYoutubeJs(), restart), finish(youtube));
        assertEquals(asList(JsConstants.getInjectString(facebook), Remote.getFacebookVideoSpiderJs(), restart), finish(facebook));
        // Auto fill only while passwords may be saved, and the page's bridge saves only then.
        BrowserSettings.setSavePassword(1);
        assertEquals(asList(JsConstants.getInjectString("https://a.example/"), Remote.getAutoFillJs(), restart), finish("https://a.example/"));
        // The page bridge is registered under the name "phoenix".
        MixedWebView.JsBridge phoenix = (MixedWebView.JsBridge) shadowOf(engine).getJavascriptInterface("phoenix");
        // onPageStarted sets the site under which the bridge saves and reads values.
        shadowOf(engine).getWebViewClient().onPageStarted(engine, "https://a.example/", null);
        phoenix.confirmSavePassword("login", "secret");
        BrowserSettings.setSavePassword(0);
        // With saving switched off this second save is ignored, so "secret" stays.
        phoenix.confirmSavePassword("login", "other");
        assertEquals("secret", phoenix.getValue("login"));
        // Another site asking for the same key gets nothing.
        shadowOf(engine).getWebViewClient().onPageStarted(engine, "https://b.example/", null);
        assertEquals("", phoenix.getValue("login"));
    }

    /** Keeps every script a page is asked to run (Robolectric's shadow keeps only the last). */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * Static and shared by every WebView in the test; finish clears it before each page.
         */
        static final List<String> run = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            run.add(script);
            // Calling super keeps the shadow's own last-script record, which
            // getLastEvaluatedJavascript reads.
            super.evaluateJavascript(script, callback);
        }
    }

    /** The scripts a newly opened page is asked to run when it finishes. */
    private List<String> finish(String url) {
        WebView engine = open(url);
        Scripts.run.clear();
        shadowOf(engine).getWebViewClient().onPageFinished(engine, url);
        // The live list is returned, so callers compare it before the next finish clears it.
        return Scripts.run;
    }

    @Test
    public void anIncognitoPageLeavesNoHistory() throws Exception {
        BrowserSettings.setIncognito(true);
        WebView engine = open("https://example.com/");

        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://example.com/");

        // A fixed wait gives any background history write time to land before checking that none
        // did.
        Thread.sleep(300);
        assertTrue(HistoryDao.getInstance().findPage(1).isEmpty());
        // The last visited url is not stored either.
        assertEquals("", SPUtils.getString("lastUrl", ""));
    }

    @Test
    public void aBlockedHostIsAnsweredEmptyAndCountedOnlyWithAdBlockOn() {
        WebView engine = open("https://news.example/");
        WebViewClient client = shadowOf(engine).getWebViewClient();

        BrowserSettings.setAdBlock(false);
        // With ad block off, null lets the WebView load the request as usual.
        assertNull(client.shouldInterceptRequest(engine, request("https://cdn.xvideos.com/ad.js")));

        BrowserSettings.setAdBlock(true);
        // xvideos.com is blocked, so the request gets an empty answer of type text/plain.
        WebResourceResponse response = client.shouldInterceptRequest(engine, request("https://cdn.xvideos.com/ad.js"));
        assertEquals("text/plain", response.getMimeType());
        // A host that is not blocked passes through even with ad block on.
        assertNull(client.shouldInterceptRequest(engine, request("https://news.example/app.js")));
        // Only the one blocked request was counted, under its single host.
        assertEquals(1, AdBlockDao.getInstance().queryHostCounts().size());
    }

    @Test
    public void tabsAreAddedSwitchedClosedAndRestored() {
        TabManager manager = TabManager.getInstance(activity);
        manager.addTab("file:///android_asset/start.html");
        manager.addTab("https://a.example/");
        assertEquals(2, manager.getTabCount());
        // Adding a tab makes it current, so the second tab sits at index 1.
        assertEquals(1, manager.currentIndex);
        assertTrue(manager.tabs.get(0).isStartPage());
        assertEquals("file:///android_asset/start.html", shadowOf(manager.tabs.get(0).webView.webView).getLastLoadedUrl());

        manager.selectTab(0);
        // The first tab is selected before saving, so the restored manager starts at index 0.
        manager.saveTabs();
        TabManager.instance = null;
        TabManager restored = TabManager.getInstance(activity);
        restored.restoreTabs();

        assertEquals(2, restored.getTabCount());
        assertEquals(0, restored.currentIndex);
        assertNotNull(restored.tabs.get(0).webView);
        // Only the current tab gets a WebView on restore; the second gets one when selected.
        assertNull(restored.tabs.get(1).webView);
        restored.selectTab(1);
        assertNotNull(restored.getCurrentWebView());
        restored.removeTab(1);
        assertEquals(1, restored.getTabCount());
        // Closing the second tab leaves the first, still current at index 0.
        assertEquals(0, restored.currentIndex);
    }

    /**
     * A minimal GET subresource request, not for the main frame and without headers, is enough for
     * shouldInterceptRequest.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
