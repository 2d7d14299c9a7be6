/*
 * Tracks a drawer showing the download view. Opening it turns off slide gestures, sets a shared
 * open flag, requests a sniffer ad or logs that none was requested, and shows a progress bar that
 * a delayed step swaps for the download layout after one second. Closing it restores gestures,
 * hides both views and logs how long the drawer stayed open, grouped by seconds. The shared
 * FeatureFlags.drawerOpen flag is how the delayed step learns whether the drawer closed in the
 * meantime.
 */
package app.video;

import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import app.settings.RemoteConfig;

import com.sysazo.browser.activity.web.WebFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.SlideLayout;

public class DrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final WebFragment fragment;
    /**
     * Set on open; a close with no prior open measures from 0 and falls into "20+".
     */
    public long openedAt;

    public DrawerListener(final WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        super.onDrawerClosed(drawerView);
        FeatureFlags.drawerOpen = false;
        SlideLayout slideLayout = fragment.slideLayout;
        if (slideLayout != null) {
            slideLayout.setGestureEnable(true);
        }
        fragment.downloadProgressBar.setVisibility(View.GONE);
        fragment.downloadLayout.setVisibility(View.GONE);
        long time = (System.currentTimeMillis() - openedAt) / 1000L;

        String key;
        // Seconds are truncated and each label names the bucket's upper end: 1500 ms gives 1 and
        // "2s", 7 s gives "5-10s".
        if (time < 1) key = "0-1s";
        else if (time < 2) key = "2s";
        else if (time < 3) key = "3s";
        else if (time < 4) key = "4s";
        else if (time < 5) key = "5s";
        else if (time < 10) key = "5-10s";
        else if (time < 15) key = "10-15s";
        else if (time < 20) key = "15-20s";
        else key = "20+";

        if (!TextUtils.isEmpty(key)) {
            AnalyticsUtil.logEvent("video_list_time", key);
        }
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        super.onDrawerOpened(drawerView);
        openedAt = System.currentTimeMillis();
        FeatureFlags.drawerOpen = true;
        SlideLayout slideLayout = fragment.slideLayout;
        if (slideLayout != null) {
            slideLayout.setGestureEnable(false);
        }

        // An ad is requested only when the remote switch is on and the channel is exactly
        // "google"; otherwise the absence is logged.
        final boolean isGoogleChannel = ChannelUtil.getChannel().equals("google");
        final boolean switchOpen = RemoteConfig.getInstance().getBoolean2("ad_sniff_video_switch");

        if (switchOpen && isGoogleChannel) {
            fragment.loadSnifferAd();
        } else {
            AnalyticsUtil.logEvent("show_download_sniffer_ad", "ad_request_none");
        }

        fragment.downloadProgressBar.setVisibility(View.VISIBLE);

        fragment.drawer_layout.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Skips the view changes if the fragment was detached or the drawer was
                        // closed during the delay.
                        if (fragment.isDetached() || !FeatureFlags.drawerOpen) {
                            return;
                        }
                        fragment.downloadLayout.setVisibility(View.VISIBLE);
                        fragment.downloadProgressBar.setVisibility(View.GONE);
                    }
                },
                1000L);

        AnalyticsUtil.logEvent("show_download_video_view");

        if (BrowserSettings.isFullScreen()) {
            EventUtil.post(4026);
        }
    }
}
