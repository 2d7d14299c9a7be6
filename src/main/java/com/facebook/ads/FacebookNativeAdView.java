/*
 * Loads one Audience Network native ad and binds it into an inflated layout, either the default or
 * the large one. The constructor locks the activity's orientation, and onDestroyView restores it
 * and releases the ad. loadAd starts a request whose FBNativeAdListener binds the loaded ad's
 * assets and click targets. The listener also attaches the ad layout to parentContainer if
 * showNativeAdView was already called. The caller can therefore call showNativeAdView before or
 * after loading finishes: it attaches immediately when the ad is already loaded, and otherwise the
 * load callback does it later.
 */
package com.facebook.ads;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppRuntime;
import core.util.ViewInflater;

import phx.hot.browser.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdView {

    public static final String TAG = "FacebookNativeAdView";

    public ViewGroup adContainer;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public AdOptionsView adOptionsView;
    public MediaView mediaView;
    public FacebookNativeAdViewListener viewListener = null;
    /**
     * Set by showNativeAdView; while it is null, a completed load binds the views but attaches
     * nothing.
     */
    public ViewGroup parentContainer;
    public LinearLayout adChoicesContainer;
    public Size size;
    public Activity activity;
    /**
     * The orientation requested before the constructor locked it, kept so onDestroyView can
     * restore it.
     */
    public int originalOrientation;

    public enum Size {
        DEFAULT, LARGE
    }

    public interface FacebookNativeAdViewListener {
        void onAdLoaded();

        void onError();
    }

    /**
     * The size picks which layout is inflated, and both layouts must contain native_ad_layout and
     * ad_choices_container. Orientation is captured before it is locked to NOSENSOR, so
     * onDestroyView can put it back.
     */
    public FacebookNativeAdView(Activity context, Size size) {
        activity = context;
        this.size = size;
        if (size != Size.LARGE) {
            adContainer= (ViewGroup) ViewInflater.inflate(R.layout.facebook_native_ad_unit);
        } else {
            adContainer= (ViewGroup) ViewInflater.inflate(R.layout.facebook_large_ad_unit);
        }
        nativeAdLayout = adContainer.findViewById(R.id.native_ad_layout);
        adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        if (activity != null) {
            originalOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    /**
     * Must be called once the view is gone, or the activity stays locked to NOSENSOR. Clearing
     * nativeAdLayout makes any later onAdLoaded return early. nativeAd itself is destroyed here
     * but not cleared.
     */
    public void onDestroyView() {
        if (activity != null) {
            activity.setRequestedOrientation(originalOrientation);
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        adChoicesContainer = null;
        nativeAdLayout = null;
        adOptionsView = null;
        activity = null;
        viewListener = null;
    }

    /**
     * A new instance is created by each loadAd; every callback compares its ad with the current
     * nativeAd, so responses from replaced ads are ignored.
     */
    public class FBNativeAdListener implements NativeAdListener {

        @Override
        public void onError(Ad ad, AdError error) {
            // Ad error callback
            if (nativeAd == ad) {
                Log.d(TAG, "Ad failed to load: " + error.getErrorMessage());
                if (viewListener != null) {
                    viewListener.onError();
                }
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Returns for a stale ad, and returns after onDestroyView because the layout is null
            // by then.
            if (nativeAd == null || nativeAd != ad) {
                return;
            }
            if (nativeAdLayout == null) {
                return;
            }
            // The callback runs before the views are bound, so a listener that inspects the layout
            // sees it not yet filled.
            if (viewListener != null) {
                viewListener.onAdLoaded();
            }
            // Unregister last ad
            nativeAd.unregisterView();

            if (adChoicesContainer != null) {
                // The AdChoices view is built with the application context from AppRuntime rather
                // than the activity, and it replaces whatever was in the choices container.
                adOptionsView = new AdOptionsView(AppRuntime.getInstance().context, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
            }
            bindAdViews(nativeAd, nativeAdLayout);

            // Log which ad component was touched
            nativeAd.setOnTouchListener((view, event) -> {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int id = view.getId();

                    if (id == R.id.native_ad_call_to_action) {
                        Log.d(TAG, "Call to action button clicked");
                    } else if (id == R.id.native_ad_media) {
                        Log.d(TAG, "Main image clicked");
                    } else {
                        Log.d(TAG, "Other ad component clicked");
                    }
                }

                // Return false so that the event can be handled by the default click callback
                return false;
            });

            // Removing every child of the old parent detaches adContainer from it, which is needed
            // because a view can have only one parent before addView.
            if (parentContainer != null) {
                if (adContainer.getParent() != null) {
                    ((ViewGroup) adContainer.getParent()).removeAllViews();
                }
                parentContainer.removeAllViews();
                parentContainer.addView(adContainer);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
            if (nativeAd == ad) {
                Log.d(TAG, "Ad Clicked");
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression callback
            Log.d(TAG, "onLoggingImpression");
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            // Native ad finished downloading all assets
            if (nativeAd == ad) {
                Log.d(TAG, "onMediaDownloaded");
            }
        }
    }

    /**
     * Destroying the earlier ad first means an older request's callbacks no longer match nativeAd
     * and are dropped.
     */
    public void loadAd(String unitId) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(AppRuntime.getInstance().context, unitId);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new FBNativeAdListener())
                        .build());
    }

    /**
     * Expects bindView to contain views with all the listed ids, since each one is used without a
     * null check. Registration uses the nativeAdLayout field as its container, while bindView is
     * used only to look up the child views.
     */
    public final void bindAdViews(NativeAd ad, View bindView) {
        MediaView nativeAdIcon = bindView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = bindView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = bindView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = bindView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext = bindView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = bindView.findViewById(R.id.native_ad_call_to_action);
        // Kept in a field so the same MediaView serves as both the media view and one of the click
        // targets during registration.
        mediaView = (MediaView)bindView.findViewById(R.id.native_ad_media);

        mediaView.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
            }

            @Override
            public void onPlay(MediaView mediaView) {
            }

            @Override
            public void onPause(MediaView mediaView) {
            }

            @Override
            public void onPlayerState(MediaView mediaView, PlayerState playerState) {
            }

            @Override
            public void onComplete(MediaView mediaView) {
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
            }

            @Override
            public void onError(MediaView mediaView, com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void onMuted(MediaView mediaView, boolean b) {
            }
        });

        // Set the Text.
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Icon, media, title, body and button all open the ad when tapped; the social-context text
        // is not a click target.
        clickableViews.add(nativeAdIcon);
        clickableViews.add(mediaView);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);

        // Register the clickable views for interaction
        ad.registerViewForInteraction(
                nativeAdLayout,
                mediaView,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Requires that loadAd was called first, because nativeAd is dereferenced without a check. If
     * the ad is not loaded yet, the parent is only remembered, and onAdLoaded attaches the view
     * later.
     */
    public void showNativeAdView(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
        if (nativeAd.isAdLoaded()) {
            // Every child of the old parent is removed, not only adContainer.
            if (adContainer.getParent() != null) {
                ((ViewGroup) adContainer.getParent()).removeAllViews();
            }
            parentContainer.removeAllViews();
            parentContainer.addView(adContainer);
        }
    }

    /**
     * May be set before or after loadAd; callbacks read the field when they fire.
     */
    public void setFacebookNativeAdViewListener(FacebookNativeAdViewListener listener) {
        viewListener = listener;
    }
}
