/*
 * Bridges the ad SDK's load callbacks to the single static InterstitialHolder slot; each result
 * overwrites whatever an earlier load left there.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.core.util.LogUtil;

/**
 * Keeps a loaded interstitial in InterstitialHolder; a failed load leaves none there.
 */
public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialHolder.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing here keeps an ad from an earlier load from being shown after a later load
        // fails.
        InterstitialHolder.interstitialAd = null;
        LogUtil.logInfo("interstitial failed to load: " + error.getMessage());
    }
}
