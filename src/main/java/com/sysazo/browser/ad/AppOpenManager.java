package com.sysazo.browser.ad;

import android.app.Application;

/**
 * App-open ads. The ad SDKs are not part of this build (stand-ins load no ad), so there is never
 * an ad to show when the app comes to the front; it only keeps the application.
 */
public class AppOpenManager {
    public Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
