// Stand-in for the Flurry Analytics SDK (com.flurry.android), which is not rebuilt: only the
// members FlurryTracker calls; it records each event in the device log and sends nothing.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("FlurryAgent", eventId + " " + parameters);
    }
}
