/*
 * Tests the default-browser flow by registering package-manager answers: resolveTo makes the
 * system resolve a given intent to a named package with a label. When the "android" chooser
 * answers the browser intent, the settings row first sends a VIEW intent for the check URL, then
 * opens the guide screen, which shows its not-default layout. When another package answers both
 * intents, the guide shows that package's label. Its clear button then opens that package's
 * app-details settings.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.utils.DefaultBrowserSetUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ASetDefaultActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    /** Lets the system answer the intent with an activity of pkg. */
    static void resolveTo(Intent intent, String pkg, String label) {
        // Builds a ResolveInfo whose activity is pkg + ".Main" and whose application also carries
        // pkg. nonLocalizedLabel supplies the label with no resources behind it, and isDefault
        // marks the match as a default-category one.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        info.isDefault = true;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addResolveInfoForIntent(intent, info);
    }

    @Test
    public void withoutADefaultTheRowAsksTheSystemThenShowsTheGuide() {
        // No default set: the system's chooser ("android") answers the browser intent.
        resolveTo(DefaultBrowserSetUtil.createBrowserIntent(), "android", "Chooser");
        ASettingsActivity settings = browser.launch(ASettingsActivity.class, null).get();
        settings.findViewById(R.id.u8).performClick();
        // 300 ms of looper time covers the 200 ms delay before the guide is launched.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // Newest first: the guide 200 ms after the request to the system.
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(ASetDefaultActivity.class.getName(), guide.getComponent().getClassName());
        // getNextStartedActivity pops the newest intent first, so this second call returns the
        // earlier request to the system.
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ask.getAction());
        assertEquals(Uri.parse(DefaultBrowserSetUtil.CHECK_DEFAULT_BROWSER_URL), ask.getData());
        assertTrue(ask.hasCategory(Intent.CATEGORY_BROWSABLE));

        ASetDefaultActivity screen = browser.launch(ASetDefaultActivity.class, guide).get();
        assertEquals(View.VISIBLE, screen.notDefaultLayout.getVisibility());
        assertEquals(View.GONE, screen.defaultBrowserView.getVisibility());
        // The t5 button closes the guide.
        screen.findViewById(R.id.t5).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aForeignDefaultIsShownAndClearOpensItsAppDetails() {
        resolveTo(DefaultBrowserSetUtil.createBrowserIntent(), "com.other.browser", "Other Browser");
        // Both the browser intent and the check URL's VIEW intent resolve to the same package, so
        // whichever one the screen queries names it.
        resolveTo(new Intent(Intent.ACTION_VIEW, Uri.parse(DefaultBrowserSetUtil.CHECK_DEFAULT_BROWSER_URL)),
                "com.other.browser", "Other Browser");

        ASetDefaultActivity screen = browser.launch(ASetDefaultActivity.class, null).get();
        assertEquals(View.VISIBLE, screen.defaultBrowserView.getVisibility());
        assertEquals(View.GONE, screen.notDefaultLayout.getVisibility());
        assertEquals("Other Browser", screen.defaultBrowserView.titleView.getText().toString());

        screen.defaultBrowserView.clearButton.performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        // The raw action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS. The
        // data is a package: URI, here package:com.other.browser.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals(Uri.fromParts("package", "com.other.browser", null), details.getData());
    }
}
