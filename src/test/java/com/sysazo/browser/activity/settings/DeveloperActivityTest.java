/*
 * Tests the hidden developer screen. Nine taps on the about screen's m view start nothing and the
 * tenth opens DeveloperActivity. There the log switch sets AnalyticsUtil.FORCE_LOG_MODE and the
 * country dialog stores a custom code. The remote-config row opens a viewer listing each default
 * key as a row plus divider that reveals its value on tap. A second test checks that the ad switch
 * starts on and that an off choice survives a new launch.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.RemoteConfig;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @After
    public void tearDown() {
        AnalyticsUtil.FORCE_LOG_MODE = false;
    }

    /**
     * Depth-first search returning the first EditText in a view tree, or null; used to reach the
     * dialog's input without its id.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tenTapsOnTheVersionOpenDeveloperModeWhichStoresItsSettingsAndListsRemoteConfig() {
        AAboutActivity about = browser.launch(AAboutActivity.class, null).get();
        // Idles after each tap so every click is handled; after nine taps no activity may have
        // started.
        for (int i = 0; i < 9; i++) {
            about.findViewById(R.id.m).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.m).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), next.getComponent().getClassName());

        DeveloperActivity developer = browser.launch(DeveloperActivity.class, next).get();
        developer.siv_open_log.switchButton.toggle();
        // A second of looper time lets the animated switch finish, since its listener fires only
        // then.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AnalyticsUtil.FORCE_LOG_MODE);

        ShadowLooper.idleMainLooper();
        developer.findViewById(R.id.u_).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code typed into the dialog must come back both as the stored country_custom_key and
        // as the row's description.
        editText(dialog.getWindow().getDecorView()).setText("fr");
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals("fr", SPUtils.getString("country_custom_key", ""));
        assertEquals("fr", developer.siv_set_mcc.tv_desc.getText().toString());
        // After confirming, the activity no longer keeps a reference to the dialog.
        assertNull(developer.dialog);

        ShadowLooper.idleMainLooper();
        developer.findViewById(R.id.ua).performClick();
        Intent remote = shadowOf(developer).getNextStartedActivity();
        assertEquals(RemoteConfigActivity.class.getName(), remote.getComponent().getClassName());
        RemoteConfig.getInstance();
        RemoteConfigActivity viewer = browser.launch(RemoteConfigActivity.class, remote).get();
        // A row and a divider per key of the stand-in's defaults; a tap on a row shows its value.
        assertEquals(2 * RemoteConfig.defaults.size(), viewer.ll_remote_config.getChildCount());
        // Steps by 2 so only rows are visited and dividers skipped; child 0 of a row holds the
        // key, child 1 its value view.
        for (int i = 0; i < viewer.ll_remote_config.getChildCount(); i += 2) {
            LinearLayout row = (LinearLayout) viewer.ll_remote_config.getChildAt(i);
            if ("ad_sniff_video_type".equals(((TextView) row.getChildAt(0)).getText().toString())) {
                TextView value = (TextView) row.getChildAt(1);
                assertEquals(View.GONE, value.getVisibility());
                row.performClick();
                assertEquals(View.VISIBLE, value.getVisibility());
                assertEquals("A", value.getText().toString());
                // Returns once the key is found; falling out of the loop means it was not listed.
                return;
            }
        }
        throw new AssertionError("ad_sniff_video_type not listed");
    }

    @Test
    public void theAdSwitchStartsOnAndKeepsAnOffChoiceWhenTheScreenOpensAgain() {
        DeveloperActivity developer = browser.launch(DeveloperActivity.class, null).get();
        // With nothing stored yet, the ad switch starts checked.
        assertTrue(developer.siv_ad_switch.isChecked());
        developer.siv_ad_switch.switchButton.toggle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(SPUtils.getBoolean("ad_switch", true));

        // A fresh launch reads the stored false: the switch shows off, and opening the screen does
        // not write the default back.
        developer = browser.launch(DeveloperActivity.class, null).get();
        assertFalse(developer.siv_ad_switch.isChecked());
        assertFalse(SPUtils.getBoolean("ad_switch", true));
    }
}
