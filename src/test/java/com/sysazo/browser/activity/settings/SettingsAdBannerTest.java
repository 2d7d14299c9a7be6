/*
 * Checks that settings opened from the browser's menu still works when its banner gets no ad. The
 * banner field is the bo view in the layout and has no children, and the screen reaches RESUMED
 * without finishing.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsAdBannerTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void settingsFromTheMenuOpensWithAnEmptyBannerAndWorks() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));
        // The g8 menu item starts the settings screen; its intent is then launched through the
        // rule.
        TestBrowser.openMenu(activity).getDialog().findViewById(R.id.g8).performClick();

        ASettingsActivity screen = browser.launch(ASettingsActivity.class, shadowOf(activity).getNextStartedActivity()).get();

        // The banner asked for an ad, got none and stays an empty slot in the screen.
        assertSame(screen.adx_banner, screen.findViewById(R.id.bo));
        assertEquals(0, screen.adx_banner.getChildCount());
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        assertFalse(screen.isFinishing());
    }
}
