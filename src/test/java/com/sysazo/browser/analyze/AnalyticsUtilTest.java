/*
 * Checks that analytics events reach both trackers by searching Robolectric's captured log under
 * the FirebaseAnalytics and FlurryAgent tags.
 */
package com.sysazo.browser.analyze;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilTest {

    /**
     * Returns true on the first log item under the tag whose message contains the text, and false
     * when the tag has no such item or no items at all.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsReachBothTrackers() {
        // BrowserApplication.onCreate has set up the trackers, as at every start
        AnalyticsUtil.menuSwitchEvent("menu_bright", true);
        AnalyticsUtil.closePushMessageEvent(false);

        assertTrue(logged("FirebaseAnalytics", "menu_switch"));
        // The Flurry message carries the parameter map, with the true flag written as ON.
        assertTrue(logged("FlurryAgent", "menu_switch {menu_bright=ON}"));
        assertTrue(logged("FirebaseAnalytics", "change_push_status"));
        assertTrue(logged("FlurryAgent", "change_push_status"));
    }
}
