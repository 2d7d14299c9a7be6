/* Stand-in for Facebook Audience Network (com.facebook.ads): SDK settings; the debugger switch does nothing. */
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    public static void turnOnSDKDebugger(Context context) {
    }
}
