package com.sysazo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.settings.BrowserSettings;
import app.tab.TabManager;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchServiceTest {

    @Test
    public void settingOnShowsATrendWordWhoseTapOpensSearchAndOffStopsIt() {
        TabManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put("hot_google_word_content", "[{\"title\":\"cats\"}]");
        BrowserSettings.setQuickSearch(true);
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(QuickSearchService.class.getName(), start.getComponent().getClassName());
        ServiceController<QuickSearchService> service = Robolectric.buildService(QuickSearchService.class, start).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        TextView word = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.quick_search_text);
        assertEquals("cats", word.getText().toString());

        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("cats", search.getStringExtra("input_url"));

        BrowserSettings.setQuickSearch(false);
        ShadowLooper.idleMainLooper();
        assertEquals(QuickSearchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        controller.pause().stop().destroy();
    }
}
