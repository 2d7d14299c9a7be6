/*
 * Sends the same events as the Firebase tracker to Flurry, with identical event names and
 * parameter keys, so both backends receive matching data. Each fixed event puts its single
 * parameter into a fresh string map.
 */
package app.analytics.flurry;

import com.flurry.android.FlurryAgent;

import app.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracker implements AnalyticsTracker {

    @Override
    public void logPushToggled(boolean enabled) {
        Map<String, String> events = new HashMap<>();
        events.put("push_status", enabled ? "ON" : "OFF");
        FlurryAgent.logEvent("change_push_status", events);
    }

    @Override
    public void logAdBlocked(String url) {
        Map<String, String> events = new HashMap<>();
        events.put("ad_block_hostname", url);
        FlurryAgent.logEvent("ad_block", events);
    }

    @Override
    public void logPushReceived(String url) {
        Map<String, String> events = new HashMap<>();
        events.put("push_url", url);
        FlurryAgent.logEvent("push_message_received_v2", events);
    }

    @Override
    public void logPushOpened(String url) {
        Map<String, String> events = new HashMap<>();
        events.put("push_url", url);
        FlurryAgent.logEvent("open_received_push_message_v2", events);
    }

    @Override
    public void logEvent(String event, Map<String, String> events) {
        // A null or empty map uses the parameterless Flurry call, matching how the Firebase
        // tracker handles it.
        if (events == null || events.size() == 0) {
            FlurryAgent.logEvent(event);
        } else {
            FlurryAgent.logEvent(event, events);
        }
    }
}
