package app.core.browser.feature.home.speeddial.listener;

import android.view.View;

import ads.AdLoadListener;

import com.sysazo.browser.activity.home.speeddial.ad.AdViewHolder;

/**
 * Shows the home ad slot when an ad has loaded and collapses it when none could be loaded.
 */
public class HomeAdListener implements AdLoadListener {
    public final AdViewHolder holder;

    public HomeAdListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        holder.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
        holder.adContainer.setVisibility(View.GONE);
    }
}
