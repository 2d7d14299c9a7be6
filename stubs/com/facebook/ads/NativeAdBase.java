/* Stand-in for Facebook Audience Network (com.facebook.ads): the native ad base; it loads no ad, so it has no texts. */
package com.facebook.ads;

import android.view.View;

public class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig(this);
    }

    public void loadAd(AdLoadConfig config) {
        config.load();
    }

    /**
     * Always false: each load in this stub ends in NO_FILL.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void unregisterView() {
    }

    public void destroy() {
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    /**
     * Listener ignored here.
     */
    public void setOnTouchListener(View.OnTouchListener listener) {
    }
}
