/*
 * Wraps one MixedWebView per browser tab and turns its engine callbacks into EventUtil events,
 * posting most of them only while TabManager reports this tab as current. A tab built from a URL
 * creates and wires its view at once. One built from a Context alone needs createWebView before
 * use. destroy ends a tab's life by refusing queued SSL errors and releasing the view. SSL errors
 * wait behind a single dialog whose answer is remembered per host, finished pages are written to
 * history on a shared background executor, and a long press opens a link or image menu.
 */
package app.tab;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;
import android.widget.AdapterView;

import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.WebMenuDialog;
import com.sysazo.browser.widget.video.CustomViewController;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.HistoryDao;
import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import app.core.util.ResourceUtil;
import app.webview.core.WebViewUtils;
import app.browser.core.webview.script.PageEventReporter;
import app.browser.core.webview.script.PageEventReporter.PageEvent;
import app.webview.listener.WebViewController;
import app.webview.listener.WebViewEventListener;
import app.webview.model.HitTestResult;

import app.common.DeviceUtil;

import phx.hot.browser.R;

public class WebTab {

    /**
     * This is null for a tab built with the Context-only constructor until createWebView runs, and
     * null again after destroy; most methods check for that.
     */
    public MixedWebView webView;

    /**
     * Shared by every tab: a cached pool starts threads on demand and reuses idle ones, so history
     * writes never run on the calling thread.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();//将线程缓存
    /**
     * Cast to Activity for permission requests, downloads and custom views.
     */
    public Context context;

    //多线程添加记录
    public static class SaveHistoryTask implements Runnable {
        /**
         * Captured when the task is built; run may shorten url before storing it.
         */
        public String title, url;
        public byte[] iconBytes;

        public SaveHistoryTask(String url, String title, byte[] iconBytes) {
            this.url = url;
            this.title = title;
            this.iconBytes = iconBytes;
        }

        @Override
        public void run() {
            // Lowers this pool thread to background priority so the database write yields to the
            // UI thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            HistoryItem item = new HistoryItem();
            if (url != null && url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            item.setUrl(url);
            item.setTitle(title);
            item.setIconBytes(iconBytes);
            item.setUserName(FeatureFlags.userRole);
            // The timestamp is taken when the task runs, not when the page finished loading.
            item.setCreateAt(System.currentTimeMillis());
            HistoryDao.getInstance().upsert(item);
        }
    }

    /**
     * Creates and wires the web view immediately. An empty URL or the bundled start page leaves
     * the view without a load, and listeners are attached after loadUrl is called.
     */
    public WebTab(Context context, String url) {
        this.context = context;
        webView = new MixedWebView(context);
        if (!TextUtils.isEmpty(url) && !"file:///android_asset/start.html".equals(url)) {
            webView.loadUrl(url);
        }
        setupListeners();
    }

    /**
     * Leaves webView null; callers must follow with createWebView, the only other place a view is
     * created and wired.
     */
    public WebTab(Context context) {
        this.context = context;
    }

    /**
     * A non-null but empty bundle, such as saveState returns for a tab with no view, builds a
     * fresh view. A null bundle or a populated one goes to the restoring constructor. Returns this
     * for chaining.
     */
    public WebTab createWebView(Bundle inState) {
        if (inState != null && inState.size() == 0) {
            webView = new MixedWebView(context);
        } else {
            webView = new MixedWebView(context, inState);
        }
        setupListeners();
        return this;
    }


    public void destroy() {
        // Each queued SSL handler is answered with a refusal, so none is left waiting once the
        // view is gone.
        pendingBytes = null;
        for (Object o : pendingSslErrors) {
            if (webView != null) {
                webView.handleSslError(o, false);
            }
        }
        pendingSslErrors.clear();
        if (webView != null) {
            // The listener is removed before onDestroy so no late engine callback reaches this
            // tab; nulling the field makes a second destroy call do nothing more.
            webView.setWebViewListener(null);
            webView.onDestroy();
            webView = null;
        }
    }

    public boolean loadBlocked = false; //加载是否被禁止

    public byte[] pendingBytes;

    /**
     * Created on the first onShowCustomView and reused for later ones.
     */
    public CustomViewController customViewController = null;

    //缓存title为空的时候默认显示
    public String fallbackTitle = null;

    public String getDisplayTitle() {
        if (webView != null) {
            // This is an exact match, whereas isStartPage accepts any URL ending with the start
            // page path.
            if ("file:///android_asset/start.html".equals(webView.getUrl())) {
                return context.getResources().getString(R.string.tab_item_default_title);
            }
            if (TextUtils.isEmpty(webView.getTitle()) || "proj://home".equals(webView.getTitle())) {
                if (TextUtils.isEmpty(webView.getUrl())) {
                    return ResourceUtil.getString(R.string.tab_loading);
                }
                return webView.getUrl(); //url->title
            } else
                return webView.getTitle();
        } else {
            if (!TextUtils.isEmpty(fallbackTitle)) {
                return fallbackTitle;
            } else {
                return ResourceUtil.getString(R.string.tab_item_default_title);
            }
        }
    }

    // 当前页面是否为起始页
    public boolean isStartPage() {
        return webView != null && webView.getUrl() != null
                && webView.getUrl().endsWith("file:///android_asset/start.html");
    }

    /**
     * Untyped list of engine SSL handlers waiting on the open dialog; every entry receives the
     * same answer when a button is pressed.
     */
    public List pendingSslErrors = new ArrayList();

    /**
     * A decision applies only to sslDecisionHost; onSearchRequested resets it, and so does an
     * error from another host.
     */
    public int sslDecision = 0;//位于onSslError()方法内部： 0 未决定 1 确定 2拒绝

    private String sslDecisionHost = null;

    /**
     * Copy-on-write, so a loop over the list does not throw when the list changes during it;
     * shouldOpenUrlExternally empties it.
     */
    public List<DownloadVideoItem> downloadItems = new CopyOnWriteArrayList<>();


    /**
     * Returns an empty bundle when there is no view, and createWebView turns that into a fresh
     * view.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        if (webView != null) {
            webView.saveState(state);
        }
        return state;
    }

    /**
     * 设置参数和监听器到webView内核
     */
    private void setupListeners() {
        webView.setEnabled(false);
        // Apply desired settings to our webview
        WebViewUtils.setImageLoadMode(webView, BrowserSettings.getPicMode());
        WebViewUtils.setTextZoomLevel(webView, BrowserSettings.getFontSelected());
        WebViewUtils.setDesktopMode(webView, BrowserSettings.isUaSelected());

        // Most callbacks post only when isCurrentTab is true, so background tabs leave the shared
        // UI alone. Some callbacks also post for background tabs: shouldOpenUrlExternally,
        // onTitleChanged, the permission grant in onDownloadStart and onFullscreenModeChanged.
        webView.setWebViewListener(new WebViewEventListener() {
            @Override
            public void onSearchRequested(String query) {
                // A new search forgets the last SSL decision, so the next error asks again.
                sslDecision = 0;
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4005, query);
                    EventUtil.post(8002);
                    PageEventReporter.report(PageEvent.START, webView, query);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4008, url);
                }
                // Returning false lets the view load the URL itself.
                return false;
            }

            @Override
            public void onUrlChanged(String url) {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4006, url);
                }
            }

            @Override
            public void onPageUrlChanged(String url) {

            }

            @Override
            public void onFaviconChanged(Bitmap icon) {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4007, icon);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(String url) {
                return null;
            }

            @Override
            public void onReloadRequested(String url) {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4010, url);
                }
            }

            @Override
            public void onDownloadRequested(String url) {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4011, url);
                    PageEventReporter.report(PageEvent.FINISH, webView, url);
                }
            }

            @Override
            public boolean shouldOpenUrlExternally(String url) {
                if (downloadItems != null) {
                    downloadItems.clear();
                }
                EventUtil.post(4022);
                return false;
            }

            @Override
            public void onSslError(Object handler, SslError error) {
                // This is null when the error or its URL is missing; TextUtils.equals then matches
                // it only against a null stored host.
                String errorHost = (error != null && error.getUrl() != null)
                        ? Uri.parse(error.getUrl()).getHost() : null;
                // Example: after the user accepts for a.org, an error from b.org resets the
                // decision and shows a new dialog.
                if (sslDecision != 0 && !TextUtils.equals(errorHost, sslDecisionHost)) {
                    sslDecision = 0;
                }
                // A remembered decision for the same host answers the handler at once, without
                // queueing it.
                if (sslDecision != 0) {
                    if (webView != null) {
                        webView.handleSslError(handler, sslDecision == 1);
                    }
                    return;
                }
                // Only the first error of a batch opens a dialog; later errors just join the queue
                // below and share its answer.
                if (pendingSslErrors.size() == 0) {
                    sslDecisionHost = errorHost;
                    new ACustomDialog.Builder(context)
                            .setTitle(R.string.web_security_warning)
                            .setMessage(R.string.web_ssl_warnings_header)
                            .setCancelable(false)
                            .setPositiveButton(R.string.base_continue, new ACustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(ACustomDialog dialog) {
                                    dialog.forceDismiss();
                                    for (Object e : pendingSslErrors) {
                                        if (webView != null) {
                                            webView.handleSslError(e, true);
                                        }

                                    }
                                    sslDecision = 1;
                                    pendingSslErrors.clear();
                                }
                            }
                            ).setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(ACustomDialog dialog) {
                            dialog.forceDismiss();
                            for (Object e : pendingSslErrors) {
                                if (webView != null) {
                                    webView.handleSslError(e, false);
                                }

                            }
                            sslDecision = 2;
                            pendingSslErrors.clear();
                        }
                    }).create().show();
                }
                // The handler is queued after show returns; the button handlers run later, so this
                // first handler is answered with the rest.
                pendingSslErrors.add(handler);
            }

            @Override
            public void onStopLoading() {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4012);
                }
            }

            @Override
            public void onPageLoaded(WebViewController webView, String url, String title) {
                // Saved for every finished non-incognito load, including untitled pages. lastTime
                // changes only when the URL differs.
                if (BrowserSettings.isIncognito()) {
                    return;
                }
                String lastUrl = SPUtils.getString("lastUrl", "");
                if (!lastUrl.equals(url)) {
                    SPUtils.put("lastUrl", url);
                    SPUtils.put("lastTime", System.currentTimeMillis());
                }
                //无痕模式不存history
                if (BrowserSettings.isIncognito() || TextUtils.isEmpty(title)) {
                    // An untitled page still updates lastUrl above, but it gets no history row and
                    // no visit report.
                    return;
                }

                // Here webView is the callback's controller, not the field; the history row takes
                // its URL and title from the engine's current back/forward entry rather than from
                // the arguments.
                WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
                if (currentItem != null) {
                    url = currentItem.getUrl();
                    title = currentItem.getTitle();
                    // Checked again because the entry's title has replaced the argument's.
                    if (!TextUtils.isEmpty(title)){
                        // The favicon is converted here; only the database write goes to the
                        // executor.
                        byte[] bytesFromBitmap = ImageUtil.getBytesFromBitmap(currentItem.getFavicon());
                        executor.execute(new SaveHistoryTask(url, title, bytesFromBitmap));
                    }
                }
                // Uses the field's view, since the parameter shadows it; the visit is reported
                // even when no back/forward entry exists.
                PageEventReporter.report(PageEvent.VISITEDHISTORY, WebTab.this.webView, url);
            }

            @Override
            public void onTitleChanged(String title) {
                // Posted for every tab, current or not.
                EventUtil.post(4023);
            }

            @Override
            public void onProgressChanged(int progress) {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4009, progress);
                }
            }

            @Override
            public void onShowFileChooser(ValueCallback<?> uploadFile, String acceptType, WebChromeClient.FileChooserParams params) {
                if (isCurrentTab(WebTab.this)) {
                    EventUtil.post(4013);
                    EventUtil.post(8002);
                }
            }

            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
                // The cast throws ClassCastException unless the tab was built with an Activity.
                final Activity activity = (Activity) context;
                // 需要获取读写内存的权限
                PermissionUtil.requestPermission(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionUtil.PermissionListener() {
                            @Override
                            public void onGranted() {
                                // The tab may have been destroyed while the permission prompt was
                                // open.
                                if (webView == null) {
                                    return;
                                }
                                if (isCurrentTab(WebTab.this)) {
                                    // Only the current tab enqueues the download, but the events
                                    // below are posted for any tab.
                                    DownloadUtil.addRequest(context, url, contentDisposition, mimeType, webView.getOriginUrl());
                                }
                                // 4001 is posted only when the download URL differs from the page
                                // URL; 4010 is posted every time.
                                if (url != null && !url.equals(webView.getUrl())) {
                                    EventUtil.post(4001);
                                }
                                EventUtil.post(4010);
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
            }

            @Override
            public void onShowCustomView(View view, Object callback) {
                // One controller per tab, created on first use; it needs an Activity context.
                if (customViewController == null) {
                    customViewController = new CustomViewController((Activity) context);
                }
                customViewController.onShowCustomView(webView, view, callback);

            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public void onRequestClose() {
                // Does nothing unless a controller was created by an earlier onShowCustomView.
                if (customViewController != null) {
                    customViewController.onHideCustomView();
                }

            }

            @Override
            public void onWebViewAttached(WebViewController webView) {

            }

            @Override
            public void onNewWindowRequested(WebViewController webView, Object resultMsgObj) {
                // A link with target=_blank or window.open opens in a new current tab.
                TabManager manager = TabManager.getInstance(context);
                // When TabManager is full the request is dropped; otherwise attachWindow links the
                // opener's controller and message to the current view after addTab.
                if (!manager.isFull()) {
                    manager.addTab(null);
                    manager.getCurrentWebView().attachWindow(webView, resultMsgObj);
                }
            }

            @Override
            public void onFullscreenModeChanged(boolean requested) {
                // 4001 is posted only when the current tab enters fullscreen; 4002 is posted on
                // every change.
                if (requested && WebTab.this.equals(TabManager.getInstance(context).getCurrentTab())) {
                    EventUtil.post(4001);
                }
                EventUtil.post(4002);
            }


        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When no menu is shown this returns false, which lets the view's default
                // long-press handling run.
                return showLinkMenu(webView.getHitResult());
            }
        });
    }

    /**
     * The long-press menu of a link or an image on the page; other hits keep the engine's own
     * handling. The hit's extra is the address (for an image, the image's).
     */
    public boolean showLinkMenu(final HitTestResult result) {
        // A hit can be both a link and an image; a hit that is neither returns false.
        final boolean link = WebViewUtils.isNavigableUrl(result);
        final boolean image = result != null && WebViewUtils.isImageHitResult(result);
        if (!link && !image) {
            return false;
        }
        // The link entries come first, then the save entry; a click is dispatched by comparing the
        // chosen label, not its position.
        final List<String> items = new ArrayList<>();
        if (link) {
            items.add(context.getString(R.string.web_menu_open_in_new_tab));
            items.add(context.getString(R.string.web_menu_open_in_background));
            items.add(context.getString(R.string.search_copy_url));
        }
        if (image) {
            items.add(context.getString(R.string.web_menu_save_image));
        }
        new WebMenuDialog().showItems(context, items, result.extra, null, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = items.get(position);
                if (item.equals(context.getString(R.string.web_menu_open_in_new_tab))) {
                    // addTab handles the new-tab entry and appendTab the background entry, both
                    // with the hit's address.
                    TabManager.getInstance(context).addTab(result.extra);
                } else if (item.equals(context.getString(R.string.web_menu_open_in_background))) {
                    TabManager.getInstance(context).appendTab(result.extra);
                } else if (item.equals(context.getString(R.string.search_copy_url))) {
                    DeviceUtil.copyToClipboard(result.extra);
                } else {
                    // Only the save-image label reaches this branch, since it is the one other
                    // item ever added.
                    PermissionUtil.requestPermission((Activity) context, PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The page URL is passed as the second argument, or null if the tab
                            // was destroyed meanwhile.
                            DownloadUtil.startSimpleRequest(context, result.extra, webView != null ? webView.getUrl() : null);
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                }
            }
        });
        // Returning true consumes the long press.
        return true;
    }

    /**
     * @return true 如果该标签是当前标签
     */
    public static boolean isCurrentTab(WebTab webTab) {
        // Compares by identity against TabManager's current tab, which is looked up with this
        // tab's context.
        return TabManager.getInstance(webTab.context).getCurrentTab() == webTab;
    }

}
