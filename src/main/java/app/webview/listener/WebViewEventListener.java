/*
 * Callbacks that a WebViewController implementation sends to the browser. They cover attachment,
 * page loads, title, URL, favicon and progress changes, new-window and close requests, custom
 * views and fullscreen, SSL errors, file choosing, searches, reloads and downloads. Most return
 * nothing, while the boolean and WebResourceResponse methods let the listener decide how a request
 * is handled.
 */
package app.webview.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

/**
 * Interface for events from a {@link WebViewController}.
 */
public interface WebViewEventListener {

    void onWebViewAttached(WebViewController webView);

    void onPageLoaded(WebViewController webView, String url, String title);

    void onFaviconChanged(Bitmap icon);

    void onProgressChanged(int progress);

    /**
     * resultMsg is passed as an Object, as the SSL handler and custom view callback are, so
     * receivers must know its runtime type.
     */
    void onNewWindowRequested(WebViewController webView, Object resultMsg);

    void onRequestClose();

    void onShowCustomView(View view, Object callback);

    void onHideCustomView();

    void onFullscreenModeChanged(boolean enabled);

    void onSslError(Object handler, SslError error);

    void onShowFileChooser(ValueCallback<?> filePathCallback, String acceptType, WebChromeClient.FileChooserParams params);

    void onPageUrlChanged(String url);

    void onSearchRequested(String query);

    void onReloadRequested(String currentUrl);

    void onDownloadRequested(String url);

    boolean shouldOverrideUrlLoading(String urlNewString);

    void onUrlChanged(String url);

    boolean shouldOpenUrlExternally(String url);

    WebResourceResponse shouldInterceptRequest(String url);

    void onStopLoading();

    void onTitleChanged(String title);

    void onDownloadStart(final String url, final String contentDisposition, final String mimeType, final String userAgent, final long contentLength);
}
