// Stand-in for the Flurry Analytics SDK (com.flurry.android), which is not rebuilt: only the
// members FlurryTracker calls; it records nothing and sends nothing.
package com.flurry.android;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
