package app.ads.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.core.browser.ad.AdListener;

/**
 * A banner slot: setAdUnitId starts the load, showAd puts a loaded banner into a container. The
 * ad SDK is not part of this build, so a load finds no ad: it reports onError to adListener (after
 * the caller has finished setting the slot up) and showAd has nothing to show.
 */
public class AdView {

    public enum AdSize {
        LARGE
    }

    public AdSize size;
    public String adUnitId;
    public AdListener adListener;
    public View loadedView;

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
        if (loadedView != null) {
            container.addView(loadedView);
        }
    }
}
