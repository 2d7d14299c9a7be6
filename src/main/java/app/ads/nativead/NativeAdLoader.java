package app.ads.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ads.AdLoadCallback;

/**
 * Loads one native ad into a container. The ad SDK is not part of this build, so a load finds no
 * ad and reports onError to the listener (after the caller has set it, right after load()).
 */
public class NativeAdLoader {

    public String adUnitId;
    public ViewGroup container;
    public AdLoadCallback listener;

    public void load(String adUnitId) {
        this.adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setListener(AdLoadCallback listener) {
        this.listener = listener;
    }

    public void destroy() {
        container = null;
        listener = null;
    }
}
