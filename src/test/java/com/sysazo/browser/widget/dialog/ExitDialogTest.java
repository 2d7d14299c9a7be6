package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.core.browser.ad.AdCache;
import app.settings.RemoteConfig;
import app.tab.TabManager;

import com.belbefen.adx.AdxBanner;
import com.sysazo.browser.activity.BrowserActivity;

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
public class ExitDialogTest {

    @After
    public void tearDown() {
        RemoteConfig.defaults.put("app_exit_dialog", false);
        RemoteConfig.instance = null;
    }

    @Test
    public void backOnHomeWithTheRemoteSwitchShowsTheExitDialogWhoseButtonEndsTheBrowser() {
        RemoteConfig.defaults.put("app_exit_dialog", true);
        RemoteConfig.instance = null;
        TabManager.instance = null;
        AdCache.adView = null;
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        BrowserActivity activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        ExitDialog dialog = (ExitDialog) activity.getSupportFragmentManager().findFragmentByTag("ExitDialog");

        // No cached banner: the slot gets the house banner instead.
        assertTrue(dialog.fl_ad_container.getChildAt(0) instanceof AdxBanner);
        dialog.getDialog().findViewById(R.id.xw).performClick();
        assertTrue(TabManager.getInstance(activity).suspended);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
