/*
 * Adapts one android.webkit.WebView to the app's WebViewController interface. EngineClient and
 * EngineChromeClient turn engine callbacks into WebViewEventListener calls and keep the load state
 * (loading, errorPage, lastProgress, pageUrl, pageIcon) that other methods read. The constructor
 * runs initialize, which builds the engine, its settings, the clients and the "phoenix" JsBridge.
 * The view becomes ready only after setWebViewListener. Page scripts report videos and per-site
 * values through JsBridge, and blocked requests become ad-block rows through recordBlocked.
 */
package com.sysazo.browser.webcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.AdBlockItem;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.utils.SPUtils;

import java.util.List;

import app.adblock.AdBlockManager;
import app.adblock.HostBlocker;
import app.browser.core.webview.script.PageEventReporter;
import app.database.AdBlockDao;
import app.settings.BrowserSettings;
import app.tab.TabManager;
import app.tab.WebTab;
import app.webview.listener.WebViewController;
import app.webview.listener.WebViewEventListener;
import app.webview.model.HitTestResult;
import app.webview.model.PageSnapshot;

/**
 * The browser's web view: a frame around one android.webkit.WebView (the engine). It is a frame
 * and not a WebView subclass because WebViewController's saveState/restoreState return void.
 * Engine callbacks go to the WebViewEventListener under the names WebTab reads them by.
 * setEnabled/isEnabled doubles as the "web page showing" flag of WebFragment.
 */
public class MixedWebView extends FrameLayout implements WebViewController {

    /**
     * getUrl reports this bundled asset page while the engine is blank (through blankUrl), so
     * isStartPage is also true then.
     */
    public static final String START_URL = "file:///android_asset/start.html";

    public WebView webView;
    public WebViewEventListener listener;
    /**
     * ready is set only by the runnable posted from setWebViewListener and is never cleared.
     */
    public boolean ready = false;
    public boolean loading = false;
    public boolean errorPage = false;
    /**
     * The starting value of 100 makes a view that has reported no progress yet read as fully
     * loaded.
     */
    public int lastProgress = 100;
    public String reportTag;
    // What getUrl reports while the engine is blank.
    public String blankUrl = START_URL;
    // Read from the engine's request thread, written on the UI thread.
    public volatile String pageUrl;
    /**
     * onPageStarted and onReceivedIcon set this, and recordBlocked reads it, possibly from the
     * engine's request thread.
     */
    public volatile Bitmap pageIcon;

    public MixedWebView(Context context) {
        this(context, null);
    }

    /**
     * A state the engine can't restore (it kept no history) opens the page saved with it; no state
     * starts the engine at the start page.
     */
    public MixedWebView(Context context, Bundle inState) {
        super(context);
        initialize(context);
        if (inState == null || webView.restoreState(inState) == null) {
            webView.loadUrl(inState == null ? START_URL : inState.getString("url", START_URL));
        }
    }

    /**
     * The subclass exists only to observe scrolling; owner links back to the frame for the enabled
     * flag.
     */
    public static class EngineView extends WebView {
        public MixedWebView owner;

        public EngineView(Context context, MixedWebView owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // Scrolling down collapses the address bar, scrolling up brings it back.
            if (owner.isEnabled() && t != oldt) {
                EventUtil.post(t > oldt ? 4016 : 4015);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initialize(Context context) {
        // attachWindow calls this method again, so each call builds a fresh engine with all
        // settings, clients and the bridge; references to a previous engine go stale.
        webView = new EngineView(context, this);
        addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Together with the next line, this makes the engine ask onCreateWindow for popups instead
        // of loading them in the same view.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // The bridge is registered before the constructor's first load, so the start page already
        // sees "phoenix".
        addJavascriptInterface(new JsBridge(), false);
        webView.setWebViewClient(new EngineClient());
        webView.setWebChromeClient(new EngineChromeClient());
        // A long press on the page goes to this view's long-click listener (WebTab's link menu).
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The return value tells the engine whether the frame's long-click listener
                // consumed the press.
                return performLongClick();
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (listener != null) {
                    // WebTab reads the arguments in the engine's order.
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * Every callback here runs on the UI thread except shouldInterceptRequest, which the engine
     * calls on a background thread.
     */
    public class EngineClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loading = true;
            // Each new load clears a previous error and records the page URL and icon before the
            // page's subresources are requested.
            errorPage = false;
            pageUrl = url;
            pageIcon = favicon;
            if (listener != null) {
                listener.onSearchRequested(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the engine load the URL itself; that is the result when no
            // listener is set.
            return listener != null && listener.shouldOverrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (listener != null) {
                listener.onTitleChanged(view.getTitle());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            // This resets the LOAD_NO_CACHE mode that reload(true) sets, so only that one load
            // bypasses the cache.
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if (listener != null) {
                listener.onDownloadRequested(url);
                listener.onPageLoaded(MixedWebView.this, url, view.getTitle());
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (listener != null) {
                // Every history update, reloads included, is forwarded; isReload is not passed on.
                listener.shouldOpenUrlExternally(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a main-frame failure marks the page as an error, so a failed image or script
            // leaves errorPage false.
            if (request.isForMainFrame()) {
                errorPage = true;
                loading = false;
                if (listener != null) {
                    listener.onStopLoading();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The listener receives the handler and answers later through handleSslError. With no
            // listener, the load is cancelled at once.
            if (listener != null) {
                listener.onSslError(handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // A response from the listener takes precedence, and ad-block checks run only when it
            // returns null.
            WebResourceResponse response = listener != null ? listener.shouldInterceptRequest(url) : null;
            // A match in either the host list or the URL rules is enough, and only while ad-block
            // is on. If pageUrl is still null, the request's own host is counted.
            if (response == null && BrowserSettings.isAdBlockEnabled()
                    && (HostBlocker.getInstance().isBlockedHost(request.getUrl().getHost())
                    || AdBlockManager.getInstance().isAdUrl(url))) {
                // Counted under the host of the page that asked for it.
                recordBlocked(Uri.parse(pageUrl != null ? pageUrl : url).getHost());
                response = HostBlocker.buildBlockedResponse();
            }
            return response;
        }
    }

    public class EngineChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The value is stored before forwarding, so getLastProgress agrees with what the
            // listener was just told.
            lastProgress = newProgress;
            if (listener != null) {
                listener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (listener != null) {
                listener.onUrlChanged(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // Later recordBlocked rows use this icon for the site.
            pageIcon = icon;
            if (listener != null) {
                listener.onFaviconChanged(icon);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (listener != null) {
                listener.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (listener != null) {
                listener.onRequestClose();
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (listener != null) {
                // Returning true commits to sending resultMsg. attachWindow fills its transport
                // and sends it.
                listener.onNewWindowRequested(MixedWebView.this, resultMsg);
                return true;
            }
            return false;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (listener != null) {
                String[] types = fileChooserParams.getAcceptTypes();
                listener.onShowFileChooser(filePathCallback, types != null && types.length > 0 ? types[0] : "", fileChooserParams);
            }
            // Nothing answers the callback, so the engine keeps the chooser request itself.
            return false;
        }
    }

    /**
     * The "phoenix" object the injected page scripts call. Calls arrive on a binder thread, so
     * anything that touches tabs or views goes to the main thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void OnVideoFound(String url, String title, String img) {
            DownloadVideoItem item = new DownloadVideoItem();
            item.setUrl(url);
            item.setTitle(title);
            item.setImageUrl(img);
            addVideos(java.util.Collections.singletonList(item));
        }

        @JavascriptInterface
        public void OnVideoFound(String json) {
            try {
                // The JSON must be an array of DownloadVideoItem objects. Malformed input is
                // printed and dropped, and a null or empty result adds nothing.
                addVideos(JSON.parseArray(json, DownloadVideoItem.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void notifyNotFindAd() {
        }

        @JavascriptInterface
        public void addAdBlockRule(String host, String json) {
            // The element the user marked is counted for its site in the ad-block table.
            recordBlocked(host);
        }

        @JavascriptInterface
        public String getValue(String key) {
            // A key never saved for this site reads as "".
            return SPUtils.getString(siteKey(key), "");
        }

        @JavascriptInterface
        public void confirmSavePassword(String key, String value) {
            // The value is stored only when the save-password setting is 1; otherwise the call
            // does nothing.
            if (BrowserSettings.getSavePassword() == 1) {
                SPUtils.put(siteKey(key), value);
            }
        }

        /**
         * A value is stored under the host of the page that saved it, so a page of another site
         * asking for the same key does not read it. Not callable from pages.
         */
        public String siteKey(String key) {
            return "js_interface_" + UrlUtil.getHost(pageUrl) + "|" + key;
        }

        @JavascriptInterface
        public void onYoutubeVideoPlay(String url) {
            EventUtil.post(5029, url);
        }
    }

    /**
     * One row of the ad-block table per blocked item, under the site's host and icon.
     */
    public void recordBlocked(String host) {
        AdBlockItem item = new AdBlockItem();
        item.setHostName(host);
        // getBytesFromBitmap returns null when no page icon has arrived yet.
        item.setIconBytes(ImageUtil.getBytesFromBitmap(pageIcon));
        AdBlockDao.getInstance().add(item);
    }

    /**
     * Found videos go to the tab that owns this view; 4028 refreshes the download list.
     */
    public void addVideos(final List<DownloadVideoItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The runnable reads the tab list on the main thread, where the tabs are changed.
        BrowserApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WebTab tab : TabManager.getInstance(getContext()).tabs) {
                    // The comparison is by identity, so only the tab holding this exact view
                    // receives the items. If no tab holds the view, the items are dropped.
                    if (tab.webView == MixedWebView.this) {
                        tab.downloadItems.addAll(items);
                        EventUtil.post(4028);
                    }
                }
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object jsHandler, boolean fromScript) {
        // fromScript is not used, so every handler registers under "phoenix" and replaces any
        // earlier one.
        webView.addJavascriptInterface(jsHandler, "phoenix");
    }

    /**
     * The engine becomes ready once its first listener is set; WebTab answers with 4001/4002.
     */
    @Override
    public void setWebViewListener(WebViewEventListener webViewEventListener) {
        listener = webViewEventListener;
        // The check is repeated inside the runnable because the listener may be cleared, for
        // example by onDestroy, before the runnable runs. Two quick calls post two runnables, but
        // only the first sets ready and notifies.
        if (listener != null && !ready) {
            // Through the main handler: a view's own queue waits until it is attached.
            BrowserApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && !ready) {
                        ready = true;
                        // onFullscreenModeChanged(true) is the signal WebTab takes as "engine
                        // ready".
                        listener.onFullscreenModeChanged(true);
                    }
                }
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    @Override
    public void clearCache() {
        webView.clearCache(true);
    }

    public void clearCookies(Context context) {
        // CookieManager is process-wide, so every view loses its cookies. The null callback means
        // no one is told when removal ends.
        CookieManager.getInstance().removeAllCookies(null);
    }

    public void clearFormData(Context context) {
        WebViewDatabase.getInstance(context).clearFormData();
    }

    public void clearPasswords(Context context) {
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }

    @Override
    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public HitTestResult getHitResult() {
        WebView.HitTestResult result = webView.getHitTestResult();
        // The engine's result is copied into the app's HitTestResult type, and null passes through
        // as null.
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    @Override
    public void requestFocusNodeHref(Message out) {
        webView.requestFocusNodeHref(out);
    }

    @Override
    public void evaluateScript(String javaScript) {
        // The null callback discards the script's return value.
        webView.evaluateJavascript(javaScript, null);
    }

    public void evaluateJs(String javaScript) {
        evaluateScript(javaScript);
    }

    /**
     * Re-applies the night or day script to the loaded page.
     */
    public void refreshTheme() {
        if (BrowserSettings.isNightMode()) {
            evaluateScript(PageEventReporter.getScriptSet().getNightModeScript());
        } else {
            evaluateScript(PageEventReporter.getScriptSet().getDefaultScript());
        }
    }

    public void setReportTag(String tag) {
        reportTag = tag;
    }

    @Override
    public void setFindListener(WebView.FindListener findListener) {
        webView.setFindListener(findListener);
    }

    @Override
    public void findAllAsync(String query) {
        webView.findAllAsync(query);
    }

    @Override
    public void clearMatches() {
        webView.clearMatches();
    }

    @Override
    public void findNext(boolean forward) {
        webView.findNext(forward);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    /**
     * false reloads from the cache where it can.
     */
    public void reload(boolean force) {
        // The cache mode persists until onPageFinished sets it back to LOAD_DEFAULT.
        webView.getSettings().setCacheMode(force ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        webView.reload();
    }

    /**
     * A blank engine reports the start page.
     */
    @Override
    public String getUrl() {
        String url = webView.getUrl();
        // An empty or null engine URL reports blankUrl: START_URL normally, and about:blank in a
        // view given to a popup.
        return TextUtils.isEmpty(url) ? blankUrl : url;
    }

    public String getOriginUrl() {
        String url = webView.getOriginalUrl();
        // The original URL is the one before redirects; a blank value falls back to getUrl.
        return TextUtils.isEmpty(url) ? getUrl() : url;
    }

    public boolean isStartPage() {
        return START_URL.equals(getUrl());
    }

    public boolean isErrorPage() {
        return errorPage;
    }

    public boolean isLocalPage() {
        return getUrl().startsWith("file://");
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return webView.copyBackForwardList();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void saveWebArchive(String filename) {
        webView.saveWebArchive(filename);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
        // loading is cleared here rather than left to an engine callback, and the listener gets
        // the current URL through onReloadRequested.
        loading = false;
        if (listener != null) {
            listener.onReloadRequested(getUrl());
        }
    }

    @Override
    public void onDestroy() {
        // The listener is dropped first, so callbacks fired while the engine is torn down reach no
        // one.
        listener = null;
        removeView(webView);
        webView.destroy();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public void setUserAgent(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void setNoImage(boolean noImage) {
        webView.getSettings().setLoadsImagesAutomatically(!noImage);
        webView.getSettings().setBlockNetworkImage(noImage);
    }

    @Override
    public void setTextZoom(int level) {
        webView.getSettings().setTextZoom(level);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    /**
     * Goes back one entry and returns it.
     */
    public PageSnapshot getPageSnapshot() {
        // The entry is read before goBack moves the current index. When there is no previous
        // entry, the result is null.
        PageSnapshot snapshot = getSnapshotAt(-1);
        webView.goBack();
        return snapshot;
    }

    /**
     * Goes forward one entry and returns it.
     */
    public PageSnapshot getForwardSnapshot() {
        PageSnapshot snapshot = getSnapshotAt(1);
        webView.goForward();
        return snapshot;
    }

    @Override
    public PageSnapshot getCachedSnapshot() {
        return getSnapshot();
    }

    @Override
    public int getHistoryCount() {
        // Each call copies the whole list, so the count and the index come from separate copies.
        return webView.copyBackForwardList().getSize();
    }

    @Override
    public int getHistoryIndex() {
        return webView.copyBackForwardList().getCurrentIndex();
    }

    /**
     * The entry offset steps from the current one; null past either end.
     */
    @Override
    public PageSnapshot getSnapshotAt(int offset) {
        WebBackForwardList list = webView.copyBackForwardList();
        // For example, with size 3 and current index 2, offset 1 gives index 3 and null, while
        // offset -1 gives entry 1.
        int index = list.getCurrentIndex() + offset;
        if (index < 0 || index >= list.getSize()) {
            return null;
        }
        WebHistoryItem item = list.getItemAtIndex(index);
        // History entries carry no report tag, so null stands where getSnapshot passes reportTag.
        return new PageSnapshot(item.getTitle(), item.getUrl(), null, item.getFavicon());
    }

    @Override
    public PageSnapshot getSnapshot() {
        return new PageSnapshot(getTitle(), getUrl(), reportTag, getFavicon());
    }

    @Override
    public void saveState(Bundle outState) {
        webView.saveState(outState);
        // This "url" entry is what the constructor falls back to when the engine cannot restore.
        outState.putString("url", getUrl());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Unlike the constructor, this ignores a failed restore and loads nothing in its place.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void attachContext(Context context) {
    }

    @Override
    public void detachContext(Context context) {
    }

    /**
     * Hands the window the parent page asked for a fresh engine (a popup's engine must not have
     * loaded anything, and this one has loaded the start page); it shows about:blank until the
     * parent's page loads in it.
     */
    @Override
    public void attachWindow(WebViewController parent, Object windowTransport) {
        // The replacement engine comes from initialize, so it has the same clients and bridge but
        // has loaded no URL. listener and ready carry over unchanged.
        removeView(webView);
        webView.destroy();
        initialize(getContext());
        // Until the parent's content arrives, getUrl reports about:blank here rather than the
        // start page.
        blankUrl = "about:blank";
        // windowTransport must be the Message from onCreateWindow. Its obj is the engine's
        // WebViewTransport, and sending it hands the new engine back to the parent.
        Message msg = (Message) windowTransport;
        ((WebView.WebViewTransport) msg.obj).setWebView(webView);
        msg.sendToTarget();
    }

    @Override
    public void setWindow(boolean hidden) {
        // GONE frees the view's layout space as well as hiding it.
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Answers an SSL handler the listener was given.
     */
    public void handleSslError(Object handler, boolean proceed) {
        // Handlers that are not SslErrorHandler are ignored.
        if (handler instanceof SslErrorHandler) {
            if (proceed) {
                ((SslErrorHandler) handler).proceed();
            } else {
                ((SslErrorHandler) handler).cancel();
            }
        }
    }
}
