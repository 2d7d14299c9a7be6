/*
 * Tests the quick-search service, which shows the trend words stored in preferences as a JSON list
 * of titles in its foreground notification. With the setting on, launching BrowserActivity starts
 * the service. Tapping the notification goes through BrowserActivity to SearchActivity with the
 * word as input_url, and switching the setting off stops the service. The word advances each
 * minute and wraps at the end of the list. Robolectric does not run the started service itself, so
 * each test builds it from the captured intent or directly, runs its lifecycle and destroys it at
 * the end.
 */
package com.sysazo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchServiceTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void settingOnShowsATrendWordWhoseTapOpensSearchAndOffStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // One stored title, "cats", which the notification should show.
        SPUtils.put("hot_google_word_content", "[{\"title\":\"cats\"}]");
        BrowserSettings.setQuickSearch(true);
        // A MAIN intent starts the activity as the launcher does; with quick search on, it starts
        // the service.
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(QuickSearchService.class.getName(), start.getComponent().getClassName());
        // The service is built from the intent the activity sent, so it sees the same extras.
        ServiceController<QuickSearchService> service = Robolectric.buildService(QuickSearchService.class, start).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so the shown
        // text can be read.
        TextView word = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.quick_search_text);
        assertEquals("cats", word.getText().toString());

        // The PendingIntent's saved intent is delivered to the running activity as a new intent,
        // the same path a real tap takes.
        browser.controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("cats", search.getStringExtra("input_url"));

        BrowserSettings.setQuickSearch(false);
        // Idling lets the setting change be handled, which stops the service.
        ShadowLooper.idleMainLooper();
        assertEquals(QuickSearchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The controller still holds the created service, so it is destroyed here.
        service.destroy();
    }

    @Test
    public void theWordTurnsEachMinuteThroughTheListAndThenFromItsStartAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put("hot_google_word_content", "[{\"title\":\"cats\"},{\"title\":\"dogs\"}]");
        // No start intent here, so the service reads the two titles from preferences without
        // extras.
        ServiceController<QuickSearchService> service = Robolectric.buildService(QuickSearchService.class).create().startCommand(0, 1);
        List<String> words = new ArrayList<>();
        // Four reads over two words give cats, dogs, then the wrap back to cats, dogs.
        for (int i = 0; i < 4; i++) {
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            TextView word = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.quick_search_text);
            words.add(word.getText().toString());
            // Sixty seconds of looper time moves the notification to the next word.
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        }
        assertEquals(Arrays.asList("cats", "dogs", "cats", "dogs"), words);
        service.destroy();
    }
}
