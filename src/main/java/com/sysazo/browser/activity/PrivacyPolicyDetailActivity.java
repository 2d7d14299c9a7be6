/*
 * Shows a privacy policy page from the app's assets in a WebView. It adds a progress bar,
 * pull-to-refresh, an error view with a retry button, downloads gated by a storage permission,
 * fullscreen video through CustomViewController, and resizing when the visible window shrinks.
 * initView configures the WebView, installs the clients and loads privacyUrl. The clients then
 * drive the progress bar, the refresh spinner and the swap between the WebView and v_error.
 * onClick swaps them back, and onDestroy unregisters the layout listener and detaches the clients.
 */
package com.sysazo.browser.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.BrowserSettings;
import app.browser.core.webview.script.PageEventReporter;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.JsConstants;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.widget.WebViewProgressBar;
import com.sysazo.browser.widget.video.CustomViewController;

import java.util.List;

import phx.hot.browser.R;

public class PrivacyPolicyDetailActivity extends ABaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    @Bind(R.id.qm)
    public WebViewProgressBar pb_progress;
    @Bind(R.id.a17)
    public WebView wv_web;
    @Bind(R.id.va)
    public SwipeRefreshLayout swiperefreshLayout;
     @Bind(R.id.a08)
    public View v_error;


    /**
     * Created on the first onShowCustomView call, so it stays null until then; onHideCustomView
     * checks for that.
     */
    public CustomViewController customViewController;


    /**
     * Reused on every layout pass to hold the window's visible area, so no new Rect is allocated.
     */
    public Rect visibleFrame = new Rect();
    /**
     * The last height computed in onGlobalLayout.
     */
    public int visibleHeight = 0;
    /**
     * Loaded at start, on pull-to-refresh and on retry.
     */
    public String privacyUrl="file:///android_asset/privacy/privacy.html";

    @Override
    public void initView(View view) {
        // Applies the app-wide fullscreen and night-mode settings to this screen before the page
        // loads.
        BrowserSettings.setFullScreen(this, BrowserSettings.isFullScreen());
        BrowserSettings.applyNightMode(this, BrowserSettings.isNightMode());
        wv_web.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wv_web.setBackgroundColor(ResourceUtil.getColor(R.color.global_white));
        WebSettings settings = wv_web.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        settings.setSupportMultipleWindows(false);
        settings.setEnableSmoothTransition(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // getDir creates the folder under the app's private storage if it does not exist yet.
        settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
        // The cache limit is 5 × 1024 × 1024 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getDir("db", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT>=21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT>=21) {
            // Third-party cookie acceptance is a per-WebView setting and is also only available
            // from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv_web, true);
        }
        wv_web.setHorizontalScrollBarEnabled(false);
        wv_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                if (customViewController!=null){
                    customViewController.onHideCustomView();
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Forwards WebView progress (0 to 100) straight to the bar.
                pb_progress.setProgress(newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customViewController == null) {
                    customViewController = new CustomViewController(PrivacyPolicyDetailActivity.this);
                }
                customViewController.onShowCustomView(wv_web, view, callback);
                super.onShowCustomView(view, callback);
            }
        });
        wv_web.setWebViewClient(new WebViewClient(){
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Runs on each navigation, reloads included, so each new page gets the script for
                // the current day or night setting; the null callback ignores the script's result.
                if (BrowserSettings.isNightMode()){
                    wv_web.evaluateJavascript(PageEventReporter.getReporter().getNightScript(),null);
                }else {
                    wv_web.evaluateJavascript(PageEventReporter.getReporter().getDayScript(),null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Forces the bar to 100 and stops the spinner that pull-to-refresh started.
                pb_progress.setProgress(100);
                swiperefreshLayout.setRefreshing(false);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After 100 ms it loads the error script URL, stops the spinner and swaps the
                // WebView for v_error; onClick reverses the swap.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wv_web.loadUrl(JsConstants.ERROR_JS_SRC);
                        swiperefreshLayout.setRefreshing(false);
                        v_error.setVisibility(View.VISIBLE);
                        wv_web.setVisibility(View.GONE);
                    }
                },100);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                try {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (scheme == null || scheme.startsWith("http")
                            || scheme.startsWith("file")
                            || scheme.startsWith("content")) {
                        view.loadUrl(url);
                    } else {
                        PackageManager packageManager = getPackageManager();
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                        if (list != null && list.size() > 0) {
                            startActivity(intent);
                        } else {
                            LogUtil.warn("scheme error");
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
                return true;
            }
        });
        wv_web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The download is queued only after both storage permissions are granted, passing
                // the current page URL as well; on denial nothing happens.
                PermissionUtil.requestPermission(PrivacyPolicyDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
                    @Override
                    public void onGranted() {
                        DownloadUtil.addRequest(PrivacyPolicyDetailActivity.this, url, contentDisposition, mimeType, wv_web.getUrl());
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        wv_web.loadUrl(privacyUrl);
        // Registered here and removed first thing in onDestroy.
        wv_web.getViewTreeObserver().addOnGlobalLayoutListener(this);

        swiperefreshLayout.setColorSchemeResources(R.color.orange2, R.color.orange1, R.color.orange3);
        swiperefreshLayout.setRefreshing(false);
        // Refresh reloads the asset URL; onPageFinished or the error path stops the spinner.
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wv_web.loadUrl(privacyUrl);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.am;
    }



    @Override
    public void onEvent(EventInfo event) {
    }

    @Override
    public void onDestroy() {
        // The listener is removed before teardown so onGlobalLayout cannot run on a WebView being
        // torn down. JavaScript is then disabled and the clients cleared so later page callbacks
        // do not reach this finishing activity.
        wv_web.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        wv_web.getSettings().setJavaScriptEnabled(false);
        wv_web.clearHistory();
        wv_web.setWebChromeClient(null);
        wv_web.setWebViewClient(null);
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        // Skips the resize while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        wv_web.getWindowVisibleDisplayFrame(visibleFrame);
        // Resizes only when the visible bottom is more than a quarter of the screen height away
        // from the screen's bottom. With a 2000 px screen and a visible bottom of 1200, the gap is
        // 800, which is more than 500, so the WebView shrinks. Fullscreen uses the bottom (1200);
        // otherwise it uses height(), which is 1140 if top is 60. A smaller gap restores -1, which
        // is MATCH_PARENT. requestLayout runs only when the height changes, because each relayout
        // fires this listener again.
        if (Math.abs(ScreenUtil.getScreenHeight() - visibleFrame.bottom) > ScreenUtil.getScreenHeight() / 4) {
            visibleHeight = BrowserSettings.isFullScreen() ? visibleFrame.bottom : visibleFrame.height();
            if (visibleHeight != wv_web.getLayoutParams().height) {
                wv_web.getLayoutParams().height = visibleHeight;
                wv_web.requestLayout();
            }
        } else {
            if (-1 != wv_web.getLayoutParams().height) {
                wv_web.getLayoutParams().height = -1;
                wv_web.requestLayout();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses timers for all WebViews in the process, not just this one; onResume
        // resumes them.
        wv_web.onPause();
        wv_web.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        wv_web.onResume();
        wv_web.resumeTimers();
    }


    /**
     * The retry button reloads the asset and brings the WebView back in place of v_error.
     */
    @OnClick({R.id.f6})
    public void onClick(View view){
      if (view.getId()==R.id.f6){
          wv_web.loadUrl(privacyUrl);
          v_error.setVisibility(View.GONE);
          wv_web.setVisibility(View.VISIBLE);
      }
    }

}
