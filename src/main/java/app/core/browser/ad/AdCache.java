package app.core.browser.ad;

import app.ads.view.AdView;

/**
 * The exit-dialog banner, warmed up by BrowserActivity and shown by ExitDialog.
 */
public class AdCache {
    public static AdView adView;
}
