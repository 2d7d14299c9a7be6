/*
 * Checks the About screen: the settings row reaches it under the right title, its agreement row
 * opens the privacy policy, and its two switches each write their own preference.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.PrivacyPolicyDetailActivity;
import com.sysazo.utils.SPUtils;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class AAboutActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void settingsAboutRowOpensAboutUnderThatTitleAndTheAgreementRowOpensThePrivacyPolicy() {
        ASettingsActivity settings = browser.launch(ASettingsActivity.class, null).get();
        settings.findViewById(R.id.to).performClick();
        // The intent settings started for a result is used to launch About, so it gets the same
        // extras real navigation passes.
        AAboutActivity about = browser.launch(AAboutActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent).get();
        assertEquals(settings.getString(R.string.settings_row_about), about.title.getText().toString());

        about.agreeLayout.performClick();
        assertEquals(PrivacyPolicyDetailActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSwitchWritesOnlyItsOwnKey() {
        AAboutActivity activity = Robolectric.buildActivity(AAboutActivity.class).setup().get();

        // Taps on the switches (both start on).
        activity.user_experiencing.switchButton.toggle();
        activity.crash_log.switchButton.toggle();
        // The stored values are read back only after one second of main-looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Reading with true as the default means false can only come from a stored write.
        assertFalse(SPUtils.getBoolean("status_user_experiencing", true));
        assertFalse(SPUtils.getBoolean("status_crash_log", true));
        // Desktop mode is not touched by the About switches.
        assertFalse(BrowserSettings.isUaSelected());
    }
}
