/*
 * Static helpers that classify web view hit results and apply browser settings to a MixedWebView.
 * The settings are text zoom from BrowserSettings.fontSizes, image blocking by mode and current
 * network, and a mobile or desktop user agent. Each setter does nothing when the web view is null.
 * isImageHitResult expects a non-null result.
 */
package app.webview.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebSettings;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.webcore.MixedWebView;

import app.core.AppRuntime;
import app.settings.BrowserSettings;
import app.webview.model.HitTestResult;

public class WebViewUtils {

    public static boolean isNavigableUrl(HitTestResult result) {
        boolean isNavigableUrl = false;
        if (result != null) {
            // hit types 1, 6, 7 and 8 are the anchor kinds of WebView.HitTestResult
            isNavigableUrl = result.type == 1
                    || result.type == 6
                    || result.type == 7
                    || result.type == 8;
            if (isNavigableUrl && result.extra != null && result.extra.toLowerCase().startsWith("#")) {
                isNavigableUrl = false;
            }
            if (!isNavigableUrl && result.extra != null) {
                isNavigableUrl = result.extra.toLowerCase().startsWith("wtai:");
            }
        }
        return isNavigableUrl;
    }

    public static boolean isImageHitResult(HitTestResult hiTestResult) {
        // hit types 5, 6 and 8 are the image kinds of WebView.HitTestResult
        return hiTestResult.type == 5
                || hiTestResult.type == 6
                || hiTestResult.type == 8;
    }

    public static void setTextZoomLevel(MixedWebView webView, int level) {
        if (webView == null)
            return;
        // An index past the end of fontSizes falls back to index 2, which is also saved as the
        // selected font. For example, level 9 with five sizes applies fontSizes[2].
        if(level>= BrowserSettings.fontSizes.length){
            BrowserSettings.setFontSelected(2);
            webView.setTextZoom(BrowserSettings.fontSizes[2]);
        }else {
            webView.setTextZoom(BrowserSettings.fontSizes[level]);
        }
    }

    public static void setImageLoadMode(MixedWebView webView, int level) {
        if (webView == null) {
            return;
        }
        // Mode 0 always loads images and 1 never does. Mode 2 blocks them only on cellular. Any
        // other value leaves the web view unchanged.
        switch (level) {
            case 0:
                webView.setNoImage(false);
                break;
            case 1:
                webView.setNoImage(true);
                break;
            case 2:
                boolean isMobileData = false;
                final AppRuntime mm = AppRuntime.getInstance();
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) mm.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Without a ConnectivityManager, isMobileData stays false, so images load.
                if (connectivityManager != null) {
                    // API 23 and up checks the active network's transports. Older releases use the
                    // deprecated NetworkInfo and also require it to be connected.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(
                                connectivityManager.getActiveNetwork());
                        isMobileData = networkCapabilities
                                != null
                                && networkCapabilities.hasTransport(
                                NetworkCapabilities.TRANSPORT_CELLULAR);
                    } else {
                        @SuppressWarnings("deprecation")
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                        isMobileData =
                                activeNetwork != null
                                        && activeNetwork.isConnected()
                                        && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
                    }
                }
                if (isMobileData) {
                    webView.setNoImage(true);
                } else {
                    webView.setNoImage(false);
                }
                break;
        }
    }

    public static void setDesktopMode(MixedWebView webView, boolean isDesktop) {
        if (webView == null) {
            return;
        }
        if (!isDesktop) {
            try {
                // Mobile mode uses the system default user agent with every wv substring removed.
                // If that throws, the current agent is left unchanged.
                webView.setUserAgent(WebSettings.getDefaultUserAgent(BrowserApplication.getAppContext())
                        .replaceAll("wv", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Desktop mode sends a fixed desktop browser user agent.
            webView.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_2) "
                    + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.141 Safari/537.36");
        }
    }


}
