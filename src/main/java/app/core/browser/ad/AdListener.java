package app.core.browser.ad;

import ads.AdLoadListener;

import app.core.util.LogUtil;

/**
 * Listener of the cached exit banner: it only logs the outcome.
 */
public class AdListener implements AdLoadListener {
    @Override
    public void onAdLoaded() {
        LogUtil.logInfo("exit ad loaded");
    }

    @Override
    public void onError() {
        LogUtil.logInfo("exit ad failed to load");
    }
}
