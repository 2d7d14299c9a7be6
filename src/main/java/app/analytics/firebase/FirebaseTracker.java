/*
 * Sends each tracked event to Firebase Analytics through the instance tied to the application
 * context, wrapping the parameters in a Bundle of string values. The fixed events each carry one
 * parameter. logEvent copies an arbitrary string map into the bundle, one parameter per entry.
 */
package app.analytics.firebase;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysazo.browser.BrowserApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FirebaseTracker implements AnalyticsTracker {

    @Override
    public void logPushToggled(boolean enabled) {
        Bundle bundle = new Bundle();
        // The status is sent as the text ON or OFF rather than a boolean, the same values the
        // Flurry tracker uses.
        bundle.putString("push_status", enabled ? "ON" : "OFF");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BrowserApplication.getAppContext());
        mFirebaseAnalytics.logEvent("change_push_status", bundle);
    }

    @Override
    public void logAdBlocked(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_block_hostname", url);
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent("ad_block", bundle);
    }

    @Override
    public void logPushReceived(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("push_url", url);
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent("push_message_received_v2", bundle);
    }

    @Override
    public void logPushOpened(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("push_url", url);
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent("open_received_push_message_v2", bundle);
    }

    @Override
    public void logEvent(String event, Map<String, String> map) {
        // A null or empty map logs the event with no parameters instead of an empty bundle.
        if (map == null || map.size() == 0) {
            FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent(event, null);
            return;
        }
        Bundle bundle = new Bundle();
        Set<Map.Entry<String, String>> set = map.entrySet();
        Iterator<Map.Entry<String, String>> iter = set.iterator();
        // Each map entry becomes one string parameter; keys are distinct because they come from a
        // map.
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            bundle.putString(key, value);
        }
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent(event, bundle);
    }
}
