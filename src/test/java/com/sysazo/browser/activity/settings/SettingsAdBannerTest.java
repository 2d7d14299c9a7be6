package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import app.tab.TabManager;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.widget.dialog.MenuPopupDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdBannerTest {
    private ActivityController<BrowserActivity> browser;
    private ActivityController<ASettingsActivity> settings;

    @After
    public void tearDown() {
        settings.pause().stop().destroy();
        browser.pause().stop().destroy();
        TabManager.instance = null;
    }

    @Test
    public void settingsFromTheMenuOpensWithAnEmptyBannerAndWorks() {
        TabManager.instance = null;
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BrowserActivity activity = browser.get();
        activity.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        MenuPopupDialog menu = (MenuPopupDialog) activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog");
        menu.getDialog().findViewById(R.id.g8).performClick();

        settings = Robolectric.buildActivity(ASettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ASettingsActivity screen = settings.get();

        // The banner asked for an ad, got none and stays an empty slot in the screen.
        assertSame(screen.adx_banner, screen.findViewById(R.id.bo));
        assertEquals(0, screen.adx_banner.getChildCount());
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        assertFalse(screen.isFinishing());
    }
}
