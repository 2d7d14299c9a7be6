/*
 * Wraps a single Audience Network banner AdView that is placed into a container the caller
 * supplies. loadAd replaces any earlier banner, sizes the new one by a tablet flag, and starts the
 * request with the shared listener. The listener makes the container visible only when the current
 * banner finishes loading, so a failed load leaves the container's visibility unchanged. onDestroy
 * releases the banner but leaves the container and its children in place.
 */
package com.facebook.ads;

import android.view.View;
import android.view.ViewGroup;

import app.core.util.LogUtil;

import phx.hot.browser.R;

public class FacebookBanner {

    public AdView adView;
    public NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {
            LogUtil.log("onMediaDownloaded...");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            LogUtil.log("Ad failed to load:" + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtil.log("onAdLoaded...");
            // The identity check ignores callbacks from a banner that a later loadAd has already
            // replaced, so only the current banner can reveal the container.
            if ( ad == adView)
                container.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.log("onAdClicked...");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    };
    public ViewGroup container;

    public void loadAd(String unitId, ViewGroup viewGroup) {
        container = viewGroup;
        // Clears the container and destroys the earlier banner before a new one is created, so at
        // most one banner is alive and attached at a time.
        if (adView != null) {
            container.removeAllViews();
            adView.destroy();
            adView = null;
        }
        // Tablets get the 90-high banner size and other devices the 50-high size; the banner fills
        // the container's width and wraps its height.
        boolean isTablet = container.getResources().getBoolean(R.bool.is_tablet);
        adView = new AdView(viewGroup.getContext(), unitId, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        viewGroup.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Request an ad
        adView.loadAd(adView
                .buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());
    }

    /**
     * Sets the field to null after destroying it, so a second call does nothing.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
