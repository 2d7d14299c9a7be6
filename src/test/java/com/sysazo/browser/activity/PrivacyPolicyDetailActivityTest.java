/*
 * Starts the privacy policy screen and checks that its WebView last loaded the privacy page
 * bundled in the app's assets. It also checks that the asset is present and not empty, then takes
 * the activity through teardown.
 */
package com.sysazo.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDetailActivityTest {

    @Test
    public void loadsTheBundledPrivacyPage() throws Exception {
        ActivityController<PrivacyPolicyDetailActivity> controller = Robolectric.buildActivity(PrivacyPolicyDetailActivity.class).setup();
        PrivacyPolicyDetailActivity activity = controller.get();

        assertEquals("file:///android_asset/privacy/privacy.html", shadowOf(activity.wv_web).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("privacy/privacy.html")) {
            // read() returns -1 only at end of stream, so a value of 0 or more proves the page has
            // at least one byte.
            assertTrue(page.read() >= 0);
        }
        // Pausing, stopping and destroying also runs the activity's teardown path under the test.
        controller.pause().stop().destroy();
    }
}
