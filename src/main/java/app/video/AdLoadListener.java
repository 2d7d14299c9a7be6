/*
 * Logs how long an ad request took, in whole seconds since startTime, under the same event and key
 * on both success and error; on error it also empties the fragment's ad container.
 */
package app.video;

import ads.AdLoadCallback;

import com.sysazo.browser.activity.web.WebFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;

public class AdLoadListener implements AdLoadCallback {
    public final WebFragment fragment;

    public final long startTime;

    public AdLoadListener(final WebFragment fragment, final long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void onAdLoaded() {
        // Integer division truncates, so 2999 ms logs "2".
        long time = (System.currentTimeMillis() - startTime) / 1000L;
        AnalyticsUtil.logEvent(
                "ad_request_time", "admob_request_time", String.valueOf(time));
    }

    @Override
    public void onError() {
        fragment.adContainer.removeAllViews();
        long time = (System.currentTimeMillis() - startTime) / 1000L;
        AnalyticsUtil.logEvent(
                "ad_request_time", "admob_request_time", String.valueOf(time));
    }
}
