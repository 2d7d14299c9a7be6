/*
 * Declares the operations the browser needs from a web view: setup, loading, script evaluation,
 * find-in-page, user agent, image and zoom settings, back-forward history, page snapshots, state
 * save and restore, and context and window attachment. Callers receive the view's events through
 * the WebViewEventListener passed to setWebViewListener. Hit results come back as the app's own
 * HitTestResult rather than the platform type.
 */
package app.webview.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.webview.model.HitTestResult;
import app.webview.model.PageSnapshot;

public interface WebViewController {

    void initialize(Context context);

    void addJavascriptInterface(Object jsHandler, boolean fromScript);

    boolean isLoading();
    void clearCache();

    boolean isFocused();

    WebSettings getSettings();

    void loadDataWithBaseURL(
            String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    /**
     * Returns the app's HitTestResult, which WebViewUtils classifies by type and extra.
     */
    HitTestResult getHitResult();

    void requestFocusNodeHref(Message out);

    void evaluateScript(String javaScript);

    void setFindListener(WebView.FindListener listener);

    void findAllAsync(String query);

    void clearMatches();

    void findNext(boolean forward);

    void reload();

    String getUrl();

    WebBackForwardList copyBackForwardList();

    void loadUrl(String url);

    void saveWebArchive(String filename);

    void stopLoading();

    void onDestroy();

    void onPause();

    void onResume();

    String getTitle();

    Bitmap getFavicon();

    void setUserAgent(String userAgent);

    void setNoImage(boolean noImage);

    void setTextZoom(int level);

    boolean canGoBack();

    boolean canGoForward();

    PageSnapshot getCachedSnapshot();

    int getHistoryCount();

    int getHistoryIndex();

    PageSnapshot getSnapshotAt(int offset);

    PageSnapshot getSnapshot();

    void setWebViewListener(WebViewEventListener webViewEventListener);

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);

    void attachContext(Context context);

    void detachContext(Context context);

    /**
     * windowTransport is an untyped Object, so its kind is left to the implementation.
     */
    void attachWindow(WebViewController parent, Object windowTransport);

    void setWindow(boolean hidden);
}
