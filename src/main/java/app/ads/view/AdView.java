package app.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.core.browser.ad.AdListener;

/**
 * A banner slot: setAdUnitId starts the load, showAd puts the loaded banner into a container. The
 * ad SDK is not part of this build, so a load finds no ad: it reports onError to adListener (after
 * the caller has finished setting the slot up) and showAd has nothing to put there.
 */
public class AdView {

    public enum AdSize {
        LARGE
    }

    public AdSize size;
    public String adUnitId;
    public AdListener adListener;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError();
                }
            }
        });
    }

    public void showAd(ViewGroup container) {
    }
}
