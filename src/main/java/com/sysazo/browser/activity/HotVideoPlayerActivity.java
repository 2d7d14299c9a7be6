/*
 * Shows a cached interstitial ad when the video player closes, and preloads one on open when the
 * remote switch "ad_interstitial_switch" is on. Both paths share the static
 * InterstitialHolder.interstitialAd: onCreate loads only while it is null, and finish shows it
 * when present.
 */
package com.sysazo.browser.activity;

import android.os.Bundle;

import app.ads.interstitial.InterstitialHolder;
import app.ads.interstitial.InterstitialLoadListener;
import app.core.AppRuntime;
import app.settings.RemoteConfig;
import app.core.util.ActivityUtil;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sysazo.videoplayer.activity.VideoPlayerActivity;

public class HotVideoPlayerActivity extends VideoPlayerActivity {

    @Override
    public void finish() {
        InterstitialAd first = InterstitialHolder.interstitialAd;
        if (first != null) {
            first.show(this);
        }
        // Closing waits 200 ms on the decor view so the ad can start showing first; the
        // isFinishing check keeps repeated finish calls from closing twice.
        getWindow().getDecorView().postDelayed(() -> {
            if (!isFinishing()) {
                super.finish();
            }
        }, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean open = RemoteConfig.getInstance().getBoolean2("ad_interstitial_switch");
        //开关没开不预加载
        if (open) {
            InterstitialAd first = InterstitialHolder.interstitialAd;
            //广告不存在需要进行手动加载
            if (first == null) {
                // Uses the application context so loading does not hold this activity; the result
                // goes to InterstitialLoadListener.
                InterstitialAd.load(AppRuntime.getRuntime().appContext, "ca-app-pub-0000000000000000/0000000000", ActivityUtil.createAdRequest(), new InterstitialLoadListener());
            }
        }
    }
}
