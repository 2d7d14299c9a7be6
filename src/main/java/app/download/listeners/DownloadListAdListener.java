/*
 * Reports how loading the download-list ad turned out. On success it shows the fragment's ad
 * container and logs a success event. On error it only logs an error event under the same event
 * name.
 */
package app.download.listeners;

import ads.AdLoadListener;

import com.sysazo.browser.activity.download.DownloadListFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.belbefen.admedia.AdContainerView;

public class DownloadListAdListener implements AdLoadListener {
    public final DownloadListFragment fragment;

    public DownloadListAdListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        AdContainerView adContainerView = this.fragment.fl_ad_container;
        // The container may be null. In that case nothing is shown, but the success event is still
        // logged.
        if (adContainerView != null) {
            adContainerView.showAd();
        }
        AnalyticsUtil.logEvent("show_download_list_ad", "ad_request_success");
    }

    @Override
    public void onError() {
        AnalyticsUtil.logEvent("show_download_list_ad", "ad_request_error");
    }
}
