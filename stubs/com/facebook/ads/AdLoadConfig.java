/* Stand-in for Facebook Audience Network (com.facebook.ads): the load configuration every buildLoadAdConfig() builds: it keeps the listener and flags; loading it finds no ad and reports onError(ad, NO_FILL) on the main thread after the call returns. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class AdLoadConfig {
    public final Ad ad;
    public AdListener listener;

    public AdLoadConfig(Ad ad) {
        this.ad = ad;
    }

    public AdLoadConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig withCacheFlags(EnumSet<CacheFlag> flags) {
        return this;
    }

    public AdLoadConfig withMediaCacheFlag(NativeAdBase.MediaCacheFlag flag) {
        return this;
    }

    public AdLoadConfig build() {
        return this;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
