package app.ads.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The preloaded interstitial HotVideoPlayerActivity shows when the player closes.
 */
public class InterstitialHolder {
    public static InterstitialAd interstitialAd;
}
