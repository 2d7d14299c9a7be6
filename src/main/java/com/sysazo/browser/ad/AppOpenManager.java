package com.sysazo.browser.ad;

import android.app.Application;

/**
 * App-open ads. The ad SDKs are not part of this build (stand-ins load no ad), so there is never
 * an ad to show when the app comes to the front.
 */
public class AppOpenManager {

    public AppOpenManager(Application application) {
    }
}
