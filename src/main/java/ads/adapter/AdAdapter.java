/*
 * Abstract base for an ad wrapper that loads by placement id, reports whether its ad is loaded or
 * invalidated, and shows it; onDestroy is an empty hook that subclasses may override.
 */
package ads.adapter;

import android.content.Context;

import ads.listener.AdxInterstitialListener;

public abstract class AdAdapter {

	public AdxInterstitialListener ADXInterstitialListener;

	public abstract boolean isAdLoaded();

	public abstract boolean isInvalidated();

	public abstract void load(Context activity, String placementId);

	public void onDestroy() {

	}

	public abstract void show();

	public void setADXInterstitialListener(AdxInterstitialListener interstitialListener) {

	}
}
