/*
 * Interstitial implementation of the ad adapter backed by a single Audience Network
 * InterstitialAd. load destroys any earlier ad and requests a new one with video caching and the
 * shared listener. show presents the ad only while it is loaded and not invalidated. When the ad
 * is dismissed, the listener destroys it and clears the field. After that, isAdLoaded reports
 * false and nothing can be shown until load is called again. Most other callbacks only log.
 */
package com.facebook.ads;

import android.content.Context;

import ads.adapter.AdAdapter;

import app.core.util.LogUtil;

import java.util.EnumSet;

public class FacebookInterstitial extends AdAdapter {
    public InterstitialAd interstitialAd;
    public InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {
            // The identity check skips callbacks that belong to an ad a later load has replaced.
            if (ad == interstitialAd) {
                LogUtil.log("Ad loaded. Click show to present!");
            }
        }

        @Override
        public void onError(com.facebook.ads.Ad ad, AdError adError) {
            if (ad == interstitialAd) {
                LogUtil.log("Interstitial ad failed to load: " + adError.getErrorMessage());
            }
        }

        @Override
        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            LogUtil.log("Interstitial Dismissed");
            // Destroying the ad on dismissal makes each loaded ad show at most once: for example,
            // after load, show and dismiss, isAdLoaded returns false because the field is null.
            if (interstitialAd != null && ad == interstitialAd) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        }

        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {
            LogUtil.log("Interstitial Clicked");
        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {
            LogUtil.log("onLoggingImpression");
        }

        @Override
        public void onInterstitialActivityDestroyed() {
            LogUtil.log("Interstitial onInterstitialActivityDestroyed");
        }

        @Override
        public void onRewardedAdCompleted() {
            LogUtil.log("Interstitial onRewardedAdCompleted");
        }

        @Override
        public void onRewardedAdServerSucceeded() {
            LogUtil.log("Interstitial onRewardedAdServerSucceeded");
        }

        @Override
        public void onRewardedAdServerFailed() {
            LogUtil.log("Interstitial onRewardedAdServerFailed");
        }
    };

    @Override
    public boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public boolean isInvalidated() {
        return interstitialAd != null && interstitialAd.isAdInvalidated();
    }

    @Override
    public void load(Context context, String unitId) {
        // Replacing the ad destroys the earlier instance first, so only the newest request keeps a
        // live ad.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(context, unitId);
        // The VIDEO cache flag asks the SDK to prefetch the video asset before onAdLoaded, so show
        // can play the ad without waiting.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void show() {
        // If the ad is still loading, has expired, or was never loaded, show does nothing rather
        // than raising an error.
        if (interstitialAd != null && isAdLoaded() && !isInvalidated()) {
            interstitialAd.show();
        }
    }
}
