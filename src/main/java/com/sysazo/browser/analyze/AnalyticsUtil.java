/*
 * Sends analytics events to a shared tracker list: init fills it, and every log method funnels
 * into logEventMap or, for push events, loops over the trackers directly. The one-value helpers
 * build a single-entry map, and the switch helpers send booleans as ON or OFF. Before init and
 * after release only the optional log line is written.
 */
package com.sysazo.browser.analyze;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.analytics.firebase.FirebaseTracker;
import app.analytics.flurry.FlurryTracker;
import app.core.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each event to every tracker (Firebase and Flurry) created by init; before init and after
 * release events go nowhere.
 */
public class AnalyticsUtil {

    /**
     * Switched on from the developer screen: every event is also written to the log.
     */
    public static boolean FORCE_LOG_MODE = false;

    /**
     * A copy-on-write list lets events be logged from any thread while init or release replaces
     * its contents, without the loops failing.
     */
    private static final List<AnalyticsTracker> trackers = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        // Clearing first means calling init again does not send every event twice.
        trackers.clear();
        trackers.add(new FirebaseTracker());
        trackers.add(new FlurryTracker());
    }

    public static void release() {
        trackers.clear();
    }

    public static void logEvent(String event) {
        // Sends null params, which the trackers receive as is.
        logEventMap(event, null);
    }

    /**
     * The event name doubles as the key, so logEvent("x", "v") sends x with {x: v}.
     */
    public static void logEvent(String event, String value) {
        logEvent(event, event, value);
    }

    public static void logEvent(String event, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        logEventMap(event, params);
    }

    public static void logEventMap(String event, Map<String, String> params) {
        // Logs even when there are no trackers, so the developer switch works before init.
        if (FORCE_LOG_MODE) {
            LogUtil.log("analytics event " + event + " " + params);
        }
        for (AnalyticsTracker tracker : trackers) {
            tracker.logEvent(event, params);
        }
    }

    public static void logHomePagePVEvent(String source) {
        logHomePagePVEvent("source", source);
    }

    public static void logHomePagePVEvent(String key, String value) {
        logEvent("home_page_pv", key, value);
    }

    public static void openReceivedPushMessageEvent(String url) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.logPushOpened(url);
        }
    }

    public static void closePushMessageEvent(boolean enabled) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.logPushToggled(enabled);
        }
    }

    public static void menuSwitchEvent(String key, boolean on) {
        logEvent("menu_switch", key, on ? "ON" : "OFF");
    }

    public static void settingsSwitchEvent(String key, boolean on) {
        logEvent("settings_switch", key, on ? "ON" : "OFF");
    }
}
