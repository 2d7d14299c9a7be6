/*
 * Runnable that reloads the given web view, passing false to reload, whenever it is run.
 */
package app.webview.core;

import com.sysazo.browser.webcore.MixedWebView;

public class WebViewReloadTask implements Runnable {
    public final MixedWebView webView;

    public WebViewReloadTask(MixedWebView webView) {
        this.webView = webView;
    }
    @Override
    public void run() {
        webView.reload(false);
    }
}
