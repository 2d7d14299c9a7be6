/*
 * With the remote exit switch on, pressing back on the start page shows the exit dialog. Its ad
 * slot holds an AdxBanner, and its exit button suspends the TabManager and finishes the browser.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.settings.RemoteConfig;
import app.tab.TabManager;

import com.belbefen.adx.AdxBanner;
import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void backOnHomeWithTheRemoteSwitchShowsTheExitDialogWhoseButtonEndsTheBrowser() {
        // The switch is put into the defaults before start, so the activity already sees it on.
        RemoteConfig.defaults.put("app_exit_dialog", true);
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));

        activity.onBackPressed();
        // The dialog fragment is shown through posted work, so the looper runs before the lookup
        // by tag.
        ShadowLooper.idleMainLooper();
        ExitDialog dialog = (ExitDialog) activity.getSupportFragmentManager().findFragmentByTag("ExitDialog");

        // No cached banner: the slot gets the house banner instead.
        assertTrue(dialog.fl_ad_container.getChildAt(0) instanceof AdxBanner);
        // xw is the exit button's id in the dialog.
        dialog.getDialog().findViewById(R.id.xw).performClick();
        assertTrue(TabManager.getInstance(activity).suspended);
        assertTrue(activity.isFinishing());
    }
}
