package com.sysazo.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.tab.TabManager;
import app.tab.WebTab;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.home.HomeFragment;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.activity.web.WebFragment;
import com.sysazo.browser.service.QuickSearchService;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    private static String loadedUrl(BrowserActivity activity) {
        WebTab tab = TabManager.getInstance(activity).getCurrentTab();
        return shadowOf(tab.webView.webView).getLastLoadedUrl();
    }

    @Test
    public void launcherShowsHomePageAndFirstTab() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        BrowserActivity activity = browser.start(next);

        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.gk);
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertEquals(1, TabManager.getInstance(activity).getTabCount());
        assertTrue(TabManager.getInstance(activity).getCurrentTab().isStartPage());
    }

    @Test
    public void pushedWordsOpenInTheCurrentEngine() {
        Intent push = new Intent().putExtra("NotificationUrl", "cats").putExtra("type_notification", "push");
        BrowserActivity activity = browser.start(push);

        assertEquals(String.format(SearchEngineUtil.getCurrentEngineUrl(), "cats"), loadedUrl(activity));

        // A push that carries the page itself shows it without a request.
        browser.controller.newIntent(new Intent().putExtra("NotificationUrl", "http://news.example/")
                .putExtra("NotificationCache", "<p>saved</p>").putExtra("type_notification", "push"));
        WebView page = TabManager.getInstance(activity).getCurrentTab().webView.webView;
        assertEquals("http://news.example/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>saved</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void viewIntentLoadsTheUrlInTheWebPage() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));

        assertEquals("http://example.com/", loadedUrl(activity));
        Fragment web = activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        assertTrue(web instanceof WebFragment);
        assertFalse(web.isHidden());
    }

    @Test
    public void backOnHomePageAsksFirstThenExitsWithinTwoSeconds() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.global_exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyAndBottomBarGoBackForwardAndHome() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.example/")));
        WebView page = TabManager.getInstance(activity).getCurrentTab().webView.webView;
        shadowOf(page).pushEntryToHistory("http://a.example/");
        shadowOf(page).pushEntryToHistory("http://b.example/");

        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        activity.findViewById(R.id.bottom_bar_forward).performClick();
        assertEquals(1, shadowOf(page).getGoForwardInvocations());
        activity.findViewById(R.id.bottom_bar_back).performClick();
        assertEquals(2, shadowOf(page).getGoBackInvocations());

        activity.findViewById(R.id.bottom_bar_home).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.gk).isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment).isHidden());
    }

    @Test
    public void webSearchIntentSearchesTheQueryInTheCurrentEngine() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "dogs"));

        assertEquals(String.format(SearchEngineUtil.getCurrentEngineUrl(), "dogs"), loadedUrl(activity));
    }

    @Test
    public void quickSearchNotificationOpensTheSearchScreenWithItsTrendWord() {
        SPUtils.put("hot_google_word_content", "[{\"title\":\"storm\"}]");
        QuickSearchService service = Robolectric.buildService(QuickSearchService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        BrowserActivity activity = browser.start(shadowOf(notification.contentIntent).getSavedIntent());

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("storm", search.getStringExtra("input_url"));
    }
}
