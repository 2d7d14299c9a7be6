/*
 * Custom FrameLayout that shows one Audience Network native banner ad. It stays hidden until an ad
 * loads. loadAd replaces any earlier ad and requests one with all media cached. The shared
 * listener first checks that the callback belongs to the current ad, then notifies bannerListener.
 * It then rebuilds the AdChoices view, fills the title, body and call-to-action from the ad,
 * registers the click targets, and makes itself visible. onDestroy unregisters and releases the
 * ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.util.LogUtil;
import ads.AdLoadCallback;

import phx.hot.browser.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeBanner extends FrameLayout {

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adLayout;
    public FrameLayout adChoicesContainer;
    /**
     * Set to true on the first successful load and never reset in this class.
     */
    public boolean hasLoaded;
    public AdLoadCallback bannerListener = null;

    public FacebookNativeBanner(Context context) {
        this(context, null);
    }

    /**
     * The inflated layout is attached to this view, so init can find its children; the view stays
     * GONE until an ad is bound.
     */
    public FacebookNativeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.facebook_native_banner_ad, this);
        init();
        setVisibility(GONE);
    }

    public void init() {
        adLayout = findViewById(R.id.native_banner_ad_container);
        adChoicesContainer = findViewById(R.id.ad_choices_container);
    }

    public NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            LogUtil.logError("Ad Failed to Load: " + adError.getErrorMessage());
            // Unlike onAdLoaded, onError has no identity check, so an error from a replaced ad
            // still reaches bannerListener.
            if (bannerListener != null) {
                bannerListener.onError();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtil.logFormat("onAdLoaded");
            // Ignores callbacks from an ad that a later loadAd has replaced or that onDestroy has
            // cleared.
            if (nativeBannerAd == null || nativeBannerAd != ad) {
                return;
            }
            // The callback fires before the loaded and invalidated checks below, so bannerListener
            // may hear onAdLoaded even when the view then stays hidden.
            if (bannerListener != null) {
                bannerListener.onAdLoaded();
            }
            if (!hasLoaded) {
                hasLoaded = true;
            }
            // Unregister last ad
            nativeBannerAd.unregisterView();

            // An invalidated ad is not bound and leaves the visibility unchanged: hidden on the
            // first load, or still showing the old content after a reload.
            if (!nativeBannerAd.isAdLoaded() || nativeBannerAd.isAdInvalidated()) {
                LogUtil.log("Ad is not loaded or invalidated.");
                return;
            }
            // Horizontal AdChoices view with size 20, linked to adLayout; any earlier one in the
            // container is removed first.
            AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeBannerAd, adLayout,  AdOptionsView.Orientation.HORIZONTAL, 20);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView);
            setVisibility(VISIBLE);

            // Setting the Text
            TextView adTitle = findViewById(R.id.native_ad_title);
            TextView adSocialContext = findViewById(R.id.native_ad_social_context);
            Button adCallToAction = findViewById(R.id.native_ad_call_to_action);
            adCallToAction.setText(nativeBannerAd.getAdCallToAction());
            adCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            adTitle.setText(nativeBannerAd.getAdvertiserName());
            // The social-context text view shows the ad's body text, not its social context.
            adSocialContext.setText(nativeBannerAd.getAdBodyText());

            ImageView icon = findViewById(R.id.image_view_icon_view);
            icon.setVisibility(View.VISIBLE);

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adCallToAction);
            clickableViews.add(adTitle);
            clickableViews.add(adSocialContext);
            clickableViews.add(icon);
            // The icon is passed as the icon view as well as a click target; the title, the body
            // text and the button also open the ad.
            nativeBannerAd.registerViewForInteraction(adLayout, icon, clickableViews);

            nativeBannerAd.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view.getId() == R.id.native_ad_call_to_action) {
                        LogUtil.logFormat("Call to action button clicked");
                    } else {
                        LogUtil.logFormat("Other ad component clicked");
                    }
                }
                // Returning false lets the SDK's own click handling run after the touch is logged.
                return false;
            });
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.logFormat("Ad Clicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            LogUtil.logFormat("onLoggingImpression");
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            LogUtil.logFormat("onMediaDownloaded");
        }
    };

    /**
     * Destroys the earlier ad without unregistering its views, and leaves the visibility as it is
     * until the new ad binds.
     */
    public void loadAd(String unitId) {
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        nativeBannerAd = new NativeBannerAd(getContext(), unitId);
        nativeBannerAd.loadAd(nativeBannerAd
                .buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(nativeAdListener)
                .build());
    }

    /**
     * Unregisters before destroying so the views are released; setting the field to null makes
     * later load callbacks fail the identity check.
     */
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
    }

    public void setNativeAdViewListener(AdLoadCallback listener){
        bannerListener = listener;
    }
}
