/*
 * Logs an info message when Audience Network initialization finishes; the result is ignored, and
 * initAdsDelayed attaches this listener.
 */
package ads.init;

import com.facebook.ads.AudienceNetworkAds;

import app.core.util.LogUtil;

public final class AudienceNetworkInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        LogUtil.logInfo("AudienceNetworkAds init...");
    }
}
