/*
 * Receives the Google Mobile Ads initialization callback passed in by
 * BrowserApplication.initAdsDelayed and only logs an info message; the status argument is not
 * read.
 */
package ads.init;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.core.util.LogUtil;

public final class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        LogUtil.logInfo("admob Ads init...");
    }
}
