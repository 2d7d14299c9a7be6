/*
 * Holds one ad container row and throttles reloading. loadAd stamps lastRefreshTime and builds the
 * adLoader field only when it is empty. refreshAd acts only when more than 300000 ms have passed
 * since that stamp: it calls a() on the current object, clears the field and runs loadAd so a new
 * one is built. Because the stamp starts at 0, the first refreshAd always loads.
 */
package com.sysazo.browser.activity.home.speeddial.ad;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.d.a.h;
import app.core.browser.feature.home.speeddial.listener.HomeAdListener;
import app.core.util.LogUtil;

import com.belbefen.admedia.AdContainerView;

import phx.hot.browser.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public AdContainerView adContainer;
    public h adLoader;

    public long lastRefreshTime = 0;

    public AdViewHolder(View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.ft);
    }

    public void refreshAd() {
        // Reload at most once every five minutes
        if (System.currentTimeMillis() - lastRefreshTime > 300000) {
            if (adLoader != null) {
                adLoader.a();
                adLoader = null;
            }
            loadAd();
            LogUtil.debug("ad refresh...");
        }

    }

    public void loadAd() {

        // Stamped before the null check, so a call that finds the field already set still restarts
        // the refresh window.
        lastRefreshTime = System.currentTimeMillis();

        if (adLoader == null) {

            adLoader = new h();
            adLoader.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", h.d_2.LARGE);
            adLoader.a(adContainer);
            adLoader.e = new HomeAdListener(this);


            LogUtil.log("load home ad...");
        }

    }

    public void onDetach() {
    }

}
