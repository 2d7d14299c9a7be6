/*
 * Hosts the browser's page view. It mounts the current tab's MixedWebView in a container and keeps
 * the address bar, progress bar, loading view, float bar and a drawer of sniffed videos in step
 * with it, driven by integer-coded EventInfo messages in onEvent. The root view starts as a
 * ViewStub: event 4002 inflates and binds it. Every other event is dropped until a 4002 has set
 * mixedWebView. The web view's enabled flag serves as the "page shown" marker read by the show and
 * back methods. webVisible and isAnimating drive the address bar height animation. A connectivity
 * receiver registered in initView reapplies the picture-loading mode.
 */
package com.sysazo.browser.activity.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;

import app.common.DeviceUtil;
import app.ads.nativead.NativeAdLoader;
import app.common.StringUtil;
import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import app.settings.RemoteConfig;
import app.tab.TabManager;
import app.tab.WebTab;
import app.video.AdLoadListener;
import app.video.DrawerListener;
import app.download.ui.adapter.DownloadVideoAdapter;
import app.webview.core.WebViewUtils;
import app.webview.model.PageSnapshot;
import app.browser.core.webview.script.PageEventReporter;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.WebHelper;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.AddressBar;
import com.sysazo.browser.widget.BrowserRootLayoutView;
import com.sysazo.browser.widget.SlideLayout;
import com.sysazo.browser.widget.TitleBarView;
import com.sysazo.browser.widget.WebFloatBar;
import com.sysazo.browser.widget.WebLoadingView;
import com.sysazo.browser.widget.WebViewProgressBar;
import com.sysazo.browser.widget.download.DownloadAnimView;
import com.sysazo.browser.widget.web.DownloadCompleteView;
import com.sysazo.browser.widget.web.SSnifferVideoView;
import com.sysazo.downloader.DownloadBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import phx.hot.browser.R;

/**
 * The title bar listener serves the title bar inside the download-video drawer. The view Animation
 * listener's onAnimationEnd completes a back press once the web view has been disabled.
 */
public class WebFragment extends ABaseFragment implements Animation.AnimationListener, TitleBarView.OnTitleBarClickListener {
    @Bind(R.id.gc)
    public FrameLayout fl_web_parent;
    @Bind(R.id.gb)
    public FrameLayout fl_web_container;
    @Bind(R.id.a10)
    public WebLoadingView web_loading_view;
    @Bind(R.id.qm)
    public WebViewProgressBar pb_progress;
    @Bind(R.id.bn)
    public AddressBar address_bar;
    @Bind(R.id.ev)
    public DrawerLayout drawer_layout;
    @Bind(R.id.em)
    public DownloadCompleteView download_complete_view;
    @Bind(R.id.a0x)
    public ViewStub vs_download_video;

    /**
     * Web view of the current tab, reassigned from TabManager on events 4002, 4001, 4003 and 4020.
     * It stays null until the first 4002, which is why onEvent, onPause, onResume and onDestroy
     * test it before use.
     */
    public MixedWebView mixedWebView;
    /**
     * Created in initView, so onConfigurationChanged, updateFullScreenLayout, showMe and hideMe
     * use it without a null check.
     */
    public WebFloatBar floatBar;

    /**
     * Found lazily by updateSlideLayout, which searches the activity's content view for a
     * SlideLayout; case 4008 dereferences it directly.
     */
    public SlideLayout slideLayout = null;
    public NativeAdLoader nativeAdLoader = null;
    public SSnifferVideoView snifferVideoView;
    /**
     * Taken from the inflated download-video stub in the 4002 handling. loadSnifferAd hands it to
     * the ad loader, and onDestroy empties it.
     */
    public ViewGroup adContainer;
    public DownloadVideoAdapter adapter;
    /**
     * Set on each 4002 event. onBackPressed and most navigation cases read its current tab without
     * checking this field for null.
     */
    public TabManager webTabManager;
    public View downloadVideoView;
    public TitleBarView titleBarView;
    public ProgressBar downloadProgressBar;
    public LinearLayout downloadLayout;
    public DownloadAnimView downloadAnimView;

    /**
     * On each connectivity broadcast it reapplies the stored picture mode to the current web view,
     * so that setting is pushed again after a network change. It does nothing before a web view is
     * attached.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mixedWebView != null) {
                WebViewUtils.setImageLoadMode(mixedWebView, BrowserSettings.getPicMode());
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.cn;
    }


    @Override
    public void initView(View rootView) {
        // super.hideMe is called instead of the override, because the override touches pb_progress
        // and floatBar. pb_progress is null until the stub is inflated, and floatBar is only
        // created two lines below.
        super.hideMe();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the fragment's context. onDestroy unregisters it only after its
        // mixedWebView check passes.
        getContext().registerReceiver(networkReceiver, filter);
        floatBar = new WebFloatBar(getActivity());
    }

    /**
     * Disabling the web view marks the page as not shown, which is the state showWebPage,
     * executeBackPress and onBackPressed test.
     */
    public void hideWebWithoutAnim() {
        LogUtil.debug("hideMeNoAnim");
        mixedWebView.setEnabled(false);
        hideMe();
    }

    /**
     * Requests at most one native ad per time gap for the sniffed-video drawer. Nothing happens
     * when the ad switch is off or below Android M. The remote gap ad_sniff_video_gap is in
     * minutes.
     */
    public final void loadSnifferAd() {
        boolean ad_switch = StringUtil.getSwitch(true, "ad_switch");
        if (!ad_switch)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        AnalyticsUtil.logEvent("show_download_sniffer_ad", "ad_request");
        final int ruleA;
        double rule = RemoteConfig.getInstance().getDouble("ad_sniff_video_gap");
        // Gaps of 3 or less become 3 minutes; larger ones are truncated to whole minutes, so 7.9
        // gives 7, which the check below turns into 420000 ms.
        if (rule <= 3) {
            ruleA = 3;
        } else {
            ruleA = (int) (rule);
        }
        // the gap is given in minutes; once it has passed the stored show time is cleared
        if ((System.currentTimeMillis() - DeviceUtil.getLong("ad_sniffer_video_show_time_A")) > (ruleA * 60 * 1000L)) {
            DeviceUtil.remove("ad_sniffer_video_show_time_A");
        }
        // When this check passes the request is only logged. Otherwise markShown writes the same
        // key that the gap check above reads and clears, before the loader starts.
        if (DeviceUtil.isWithinLimit("ad_sniffer_video_show_time_A", 1L)) {
            AnalyticsUtil.logEvent("show_download_sniffer_ad", "ad_request_invalid");
        } else {
            DeviceUtil.markShown("ad_sniffer_video_show_time_A");
            LogUtil.debug("loadRuleA...");
            final long mInitStartTime = System.currentTimeMillis();
            nativeAdLoader = new NativeAdLoader();
            nativeAdLoader.load("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            nativeAdLoader.setContainer(adContainer);
            nativeAdLoader.setListener(new AdLoadListener(WebFragment.this, mInitStartTime));
        }
    }

    /**
     * Sets the address bar height without animation, to zero in full-screen mode and to full
     * height otherwise. It records the result in webVisible, so a later animateWebVisibility to
     * the same state does nothing.
     */
    public final void refreshAddressBarHeight() {
        if (BrowserSettings.isFullScreen()) {
            webVisible = false;
            setAddressBarHeightRatio(0.0f);
        } else {
            webVisible = true;
            setAddressBarHeightRatio(1.0f);
        }
    }

    /**
     * Shows the fragment only when the web view is disabled, so repeated calls while the page is
     * already on screen only log.
     */
    public void showWebPage() {
        if (!mixedWebView.isEnabled()) {
            LogUtil.debug("event show web");
            showMe();
            mixedWebView.setEnabled(true);
        } else {
            LogUtil.debug("event go web failed, has showed");
        }
    }

    public void showWebWithoutAnim() {
        LogUtil.debug("showMeNoAnim");
        mixedWebView.setEnabled(true);
        showMe();
        // Event 4024 is posted 40 ms later on the UI thread through the container's handler, after
        // showMe has run; any exception from posting is swallowed.
        fl_web_container.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    EventBus.getDefault().post(Integer.valueOf(4024));
                } catch (Exception e) {
                }
            }
        }, 40);
    }

    /**
     * Plays the download point animation from half the screen width and a quarter of its height,
     * e.g. (540, 480) on a 1080×1920 screen. It plays only when the current tab has a web view.
     * When the animation ends, the download red dot is notified.
     */
    public void showDownloadAnim() {
        Activity activity = getActivity();
        // The anim view is looked up in the activity, so nothing is done once the activity is gone
        // or finishing.
        if (activity == null || activity.isFinishing()) return;
        downloadAnimView = (DownloadAnimView) activity.findViewById(R.id.download_anim);
        downloadAnimView.setOnDownLoadAnimEnd(new DownloadAnimView.OnDownLoadAnimEnd() {
            @Override
            public void onEnd() {
                WebHelper.notifyDownloadRedDot();
            }
        });
        if (TabManager.getInstance(getContext()).getCurrentWebView() != null) {
            downloadAnimView.startPointAnim(ScreenUtil.getScreenWidth() / 2, ScreenUtil.getScreenHeight() / 4);
        }
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }

    /**
     * When a view animation ends and the web view is already disabled, the fragment pauses and
     * runs the base back handling. While the web view is still enabled, the end is ignored.
     */
    @Override
    public void onAnimationEnd(Animation arg0) {
        if (!mixedWebView.isEnabled()) {
            onPause();
            super.onBackPressed();
            LogUtil.debug("web anim end, execute back press");
        } else {
            LogUtil.debug("web has disabled, ignore back event");
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    /**
     * Uses the opposite test from onAnimationEnd: it acts only while the web view is enabled and
     * then disables it, so a second call just logs.
     */
    public void executeBackPress() {
        if (mixedWebView.isEnabled()) {
            super.onBackPressed();
            mixedWebView.setEnabled(false);
            LogUtil.debug("web anim end, execute back press");
        } else {
            LogUtil.debug("web has disabled, ignore back event");
        }
    }

    /**
     * Back is handled in this order. An open drawer is closed. Back is ignored while the page is
     * not shown or a snapshot is taken. Find-in-page is closed. History is stepped back through
     * event 4018. The start page leaves through the base handler. Any other page posts 5001.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            drawer_layout.closeDrawer(Gravity.START);
            return;
        }
        if (!mixedWebView.isEnabled()) {
            return;
        }
        if (webTabManager.snapshotTaken) {
            return;
        }
        if (address_bar.isShowFindInPageView()) {
            address_bar.hideFindInPageView();
            LogUtil.debug("hide find page");
        } else {
            if (mixedWebView.canGoBack()) {
                LogUtil.debug("back pressed, post go back event");
                EventUtil.post(4018);
            } else {
                LogUtil.debug(StringUtil.newBuilder("cant go back url=").append(mixedWebView.getUrl()).toString());
                // On the built-in start page the base back handling runs. Any other page without
                // history posts 5001, whose case loads the start page and then backs out.
                if ("file:///android_asset/start.html".equals(mixedWebView.getUrl())) {
                    super.onBackPressed();
                } else {
                    EventUtil.post(5001);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        floatBar.reSetSize();
    }

    /**
     * Everything after the null check runs only if a web view was ever attached, that is after a
     * 4002 event; the receiver, ad loader and ad container are released in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mixedWebView == null) {
            return;
        }
        mixedWebView.onDestroy();
        getContext().unregisterReceiver(networkReceiver);
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        adContainer.removeAllViews();
    }

    /**
     * Dispatches on the event id through several consecutive switch statements, so one id can run
     * code in more than one of them. For example, 4009, 4011 and 4012 first update the address bar
     * button and then run their own case. 4002, 4003, 4018, 4019 and 4020 also refresh the title
     * in the last switch.
     */
    @Override
    public void onEvent(EventInfo event) {
        // The stub is inflated only once, detected by pb_progress still being null. Later 4002
        // events skip to re-reading and reattaching the current tab's web view with its picture,
        // zoom and desktop settings.
        if (event.getId() == 4002) {
            if (pb_progress == null && getView() != null) {
                BrowserSettings.applyNightMode(getContext(), BrowserSettings.isNightMode());
                ViewStub viewStub = (ViewStub) getView();
                View mainView = viewStub.inflate();
                ButterKnife.bind(WebFragment.this, mainView);
                drawer_layout.addDrawerListener(new DrawerListener(this));
                // Locked closed means the user cannot swipe the drawer open; it opens only through
                // the openDrawer calls in the 4027 and 4032 cases.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                downloadVideoView = vs_download_video.inflate();
                titleBarView = downloadVideoView.findViewById(R.id.en);
                titleBarView.setCommonClickListener(this);
                downloadProgressBar = downloadVideoView.findViewById(R.id.qo);
                downloadLayout = downloadVideoView.findViewById(R.id.n4);
                adContainer = downloadVideoView.findViewById(R.id.ft);
                snifferVideoView = downloadVideoView.findViewById(R.id.um);
                address_bar.notifyHeaderBackgroundChanged();
                // If the fragment is hidden when the layout is first inflated, the new layout is
                // kept gone.
                if (isHidden()) {
                    mainView.setVisibility(View.GONE);
                }
            }
            webTabManager = TabManager.getInstance(getActivity());
            mixedWebView = webTabManager.getCurrentTab().webView;
            attachWebView(mixedWebView);
            WebViewUtils.setImageLoadMode(mixedWebView, BrowserSettings.getPicMode());
            WebViewUtils.setTextZoomLevel(mixedWebView, BrowserSettings.getFontSelected());
            WebViewUtils.setDesktopMode(mixedWebView, BrowserSettings.isUaSelected());
            updateFullScreenLayout();
        } else {
            // All other ids need a web view, so they are dropped until a 4002 event has attached
            // one.
            if (mixedWebView == null) {
                LogUtil.debug("webview not init yet");
                return;
            }
        }

        switch (event.getId()) {
            case 4012:
            case 4011:
            case 4009:
                // The integer tag is compared so that setCloseState while loading, or
                // setRefreshState when done, runs only if the tag is not already 1 or 2
                // respectively. A null or non-Integer tag always triggers the call.
                Object tag = address_bar.getTag();
                if (mixedWebView.isLoading()) {
                    if (tag == null || !(tag instanceof Integer) || ((int) tag) != 1) {
                        address_bar.setCloseState();
                    }
                } else {
                    if (tag == null || !(tag instanceof Integer) || ((int) tag) != 2) {
                        address_bar.setRefreshState();
                    }
                }
                break;
        }

        switch (event.getId()) {
            case 4001:
                // On a tab change the drawer is closed first, then the new tab's web view gets the
                // picture, zoom and desktop settings before being attached and used for the slide
                // layout.
                if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.START))
                    drawer_layout.closeDrawer(Gravity.START);
                mixedWebView = webTabManager.getCurrentTab().webView;
                WebViewUtils.setImageLoadMode(mixedWebView, BrowserSettings.getPicMode());
                WebViewUtils.setTextZoomLevel(mixedWebView, BrowserSettings.getFontSelected());
                WebViewUtils.setDesktopMode(mixedWebView, BrowserSettings.isUaSelected());
                attachWebView(mixedWebView);
                updateSlideLayout(mixedWebView);
                WebSettings webSettings = mixedWebView.getSettings();
                // Once the tab manager reports isFull, this web view stops supporting multiple
                // windows; otherwise support is switched back on.
                if (webSettings != null && webTabManager != null) {
                    if (webTabManager.isFull()) {
                        webSettings.setSupportMultipleWindows(false);
                    } else {
                        webSettings.setSupportMultipleWindows(true);
                    }
                }
                // The loading view is reset and shown again only for a tab that is still loading a
                // page other than the start page.
                web_loading_view.reset();
                if (!mixedWebView.isStartPage() && mixedWebView.isLoading()) {
                    web_loading_view.setUrl(mixedWebView.getUrl());
                    web_loading_view.show();
                }
                LogUtil.debug("WebFragment on tab change!");
                updateDownloadState();
                mixedWebView.setReportTag(PageEventReporter.getReportTag());
                updateFullScreenLayout();
                break;
            case 5001:
                LogUtil.debug("event go home");
                // Loads the start page unless already there, then executeBackPress runs the base
                // back once and disables the web view.
                if (!"file:///android_asset/start.html".equals(mixedWebView.getUrl())) {
                    mixedWebView.loadUrl("file:///android_asset/start.html");
                }
                executeBackPress();
                web_loading_view.reset();
                break;
            case 5002:
                if (pb_progress != null) {
                    pb_progress.setVisibility(View.GONE);
                }
                break;
            case 8001:
                if (address_bar != null) {
                    // Find-in-page forces the bar back to full height and sets webVisible, so a
                    // later hide animation starts from the shown state.
                    webVisible = true;
                    setAddressBarHeightRatio(1.0f);
                    address_bar.showFindInPageView();
                }
                break;
        }
        switch (event.getId()) {
            case 4003:
                // An empty URL ends onEvent here and skips the later switches. The start page and
                // javascript URLs only break out of this case and still get the title refresh
                // below.
                if (TextUtils.isEmpty(event.getMsg())) {
                    return;
                }
                if ("file:///android_asset/start.html".equals(event.getMsg()) || event.getMsg().startsWith("javascript")) {
                    break;
                }
                // The web view is re-read from the current tab, so the URL loads in whichever tab
                // is current when the event arrives.
                mixedWebView = webTabManager.getCurrentTab().webView;
                LogUtil.debug(StringUtil.newBuilder("receive load url event, url =").append(event.getMsg()).toString());
                mixedWebView.loadUrl(event.getMsg());
                mixedWebView.onResume();
                showWebPage();
                updateSlideLayout(mixedWebView);
                break;
            case 6015:
                // Only a DownloadBean payload is shown; any other payload is ignored.
                if (event.getObj() instanceof DownloadBean) {
                    DownloadBean downloadBean = (DownloadBean) event.getObj();
                    download_complete_view.show(downloadBean);
                }
                break;
            case 5029:
                if (mixedWebView.getUrl().contains("youtube.com/watch")) {
                    mixedWebView.reload();
                }
                break;
            case 5013:
                // A user-agent change only applies to new requests, so the page is reloaded right
                // after the desktop setting is set.
                WebViewUtils.setDesktopMode(mixedWebView, BrowserSettings.isUaSelected());
                mixedWebView.reload();
                break;
            case 5009:
                WebViewUtils.setTextZoomLevel(mixedWebView, BrowserSettings.getFontSelected());
                break;
            case 5011:
                BrowserSettings.isAlwaysEnabled();
                break;
            case 5021:
                // Both calls are needed: updateFullScreenLayout sets the parent padding and the
                // float bar mode, while refreshAddressBarHeight sets the bar height and
                // webVisible.
                updateFullScreenLayout();
                refreshAddressBarHeight();
                break;
            case 5019:
                WebViewUtils.setImageLoadMode(mixedWebView, BrowserSettings.getPicMode());
                break;
            case 5020:
                address_bar.notifyHeaderBackgroundChanged();
                break;
            case 5022:
                // looks up the web view of the tab after the current one; failures are only logged
                try {
                    MixedWebView nextWebView = webTabManager.tabs.get(webTabManager.currentIndex + 1).webView;
                } catch (Exception e) {
                    LogUtil.error(e);
                }
                break;
            case 4018:
                // If the snapshot's title equals the start page URL, 5001 goes home instead.
                // Otherwise its URL, or its title when the URL is empty, is posted as 4006, whose
                // case writes it into the address bar, and the page is shown.
                if (mixedWebView.canGoBack()) {
                    LogUtil.debug("event go back");
                    PageSnapshot snapshot = mixedWebView.getPageSnapshot();
                    if ("file:///android_asset/start.html".equals(snapshot.title)) {
                        EventUtil.post(5001);
                    } else {
                        EventUtil.post(4006, TextUtils.isEmpty(snapshot.url) ? snapshot.title : snapshot.url);
                        showWebPage();
                    }
                    updateSlideLayout(mixedWebView);
                } else if (!"file:///android_asset/start.html".equals(mixedWebView.getUrl())) {
                    EventUtil.post(5001);
                }
                break;
            case 4019: {
                if (mixedWebView.canGoForward()) {
                    LogUtil.debug("event go forward");
                    // Mirrors 4018 using the forward snapshot; with no forward history nothing
                    // changes.
                    PageSnapshot snapshot = mixedWebView.getForwardSnapshot();
                    if ("file:///android_asset/start.html".equals(snapshot.title)) {
                        EventUtil.post(5001);
                    } else {
                        EventUtil.post(4006, TextUtils.isEmpty(snapshot.url) ? snapshot.title : snapshot.url);
                        showWebPage();
                    }
                    updateSlideLayout(mixedWebView);
                }
                break;
            }
            case 4020:
                // Makes the current tab's web view the only child of the container at full size,
                // and shows the fragment unless that tab is on the start page. super.showMe skips
                // the override's progress bar, bar height, status bar and float bar updates.
                mixedWebView = webTabManager.getCurrentTab().webView;
                fl_web_container.removeAllViews();
                fl_web_container.addView(mixedWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (!"file:///android_asset/start.html".equals(mixedWebView.getUrl())) {
                    super.showMe();
                    mixedWebView.onResume();
                }
                break;
            case 4015:
                // 4015 and 4016 go through changeWebVisibility, which respects find-in-page and
                // full screen, while 4025 and 4026 call the animation directly.
                changeWebVisibility(true);
                break;
            case 4016:
                changeWebVisibility(false);
                break;
            case 4025:
                if (!webVisible) {
                    animateWebVisibility(true);
                }
                break;
            case 4026:
                animateWebVisibility(false);
                break;
            case 4023:
                // With no break, this case falls through into 4012, so it also hides the loading
                // view and reapplies the full-screen layout.
                if (!mixedWebView.isReady() && BrowserSettings.isFullScreen()) {
                    EventUtil.post(4026);
                }
            case 4012: {
                web_loading_view.hide();
                updateFullScreenLayout();
                break;
            }
            case 4011:
                web_loading_view.hide();
                address_bar.showWebsiteIcon(false);
                break;
            case 4010:
                if ("file:///android_asset/start.html".equals(mixedWebView.getUrl())) {
                    EventUtil.post(5001);
                }
                web_loading_view.hide();
                break;
            case 4009:
                // Progress is ignored while hidden; the payload is cast to Integer and unboxed, so
                // it has to be one.
                if (isHidden()) {
                    return;
                }
                int progress = (int) event.getObj();
                pb_progress.setProgress(progress);
                break;
            case 4008:
                // Sets back on and forward off directly, without asking the web view as
                // updateSlideLayout does.
                slideLayout.setCanGoBack(true);
                slideLayout.setCanGoForward(false);
                break;
            case 4005:
                // The loading view appears once per load: for a loading non-start page whose
                // loading view is not already showing.
                if (mixedWebView.isLoading() && !mixedWebView.isStartPage() && !web_loading_view.isShow()) {
                    web_loading_view.setUrl(mixedWebView.getUrl());
                    web_loading_view.show();
                    address_bar.showWebsiteIcon(true);
                }
                break;
            case 8002:
            case 4022:
                if (address_bar != null) {
                    address_bar.hideFindInPageView();
                }
                updateDownloadState();
                break;
            case 4006:
                // A title equal to the start page URL is never written into the address bar.
                if (!"file:///android_asset/start.html".equals(event.getMsg())) {
                    String title = event.getMsg();
                    if (address_bar != null) {
                        address_bar.setWebTitle(title);
                    }
                }
                break;
            case 4029:
                drawer_layout.closeDrawer(Gravity.START);
                break;
            case 4032:
                AnalyticsUtil.logEvent("sniff_web_video_click");
                // Runs on the main handler. It toggles the drawer and, when the current tab has
                // sniffed items, fills the drawer list; exceptions are printed and otherwise
                // ignored.
                BrowserApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!drawer_layout.isDrawerOpen(Gravity.START)) {
                                drawer_layout.openDrawer(Gravity.START);
                            } else {
                                drawer_layout.closeDrawer(Gravity.START);
                            }
                            if (webTabManager != null && webTabManager.getCurrentTab() != null) {
                                if (webTabManager.getCurrentTab().downloadItems.size() > 0) {
                                    snifferVideoView.showContentView(webTabManager.getCurrentTab().downloadItems);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 4027:
                // Unlike 4032, the list is filled only when opening the drawer, and it is filled
                // even when empty.
                BrowserApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!drawer_layout.isDrawerOpen(Gravity.START)) {
                            if (webTabManager != null && webTabManager.getCurrentTab() != null) {
                                snifferVideoView.showContentView(webTabManager.getCurrentTab().downloadItems);
                            }
                            drawer_layout.openDrawer(Gravity.START);
                        } else {
                            drawer_layout.closeDrawer(Gravity.START);
                        }
                    }
                });
                break;
            case 4028:
                // Shows the float bar's download button with the first item's file name when items
                // exist and the URL is not excluded, then refreshes the drawer list. This case
                // never hides the button; updateDownloadState does.
                BrowserApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ((webTabManager != null) && (webTabManager.getCurrentTab() != null)) {
                                List<DownloadVideoItem> itemList = webTabManager.getCurrentTab().downloadItems;
                                if (itemList.size() > 0 && !PageEventReporter.isExcludedUrl(mixedWebView.getUrl())) {
                                    floatBar.setShowDownload(true, itemList.get(0).getFileName());
                                }
                                snifferVideoView.showContentView(webTabManager.getCurrentTab().downloadItems);
                            }
                        } catch (Exception E) {
                            E.printStackTrace();
                        }
                    }
                });
                break;
            case 4031:
                try {
                    // The payload is a Boolean full-screen flag. Entering full screen hides a
                    // visible float bar and stores true in its tag; leaving shows it again only
                    // when that tag is true. If no hide happened first, the tag is null, its
                    // unboxing throws into the catch, and the bar stays as it is.
                    boolean isFull = (boolean) event.getObj();
                    if (isFull) {
                        if (floatBar.getVisibility() == View.VISIBLE) {
                            floatBar.setTag(true);
                            floatBar.setVisibility(View.GONE);
                        }
                    } else {
                        if ((boolean) floatBar.getTag()) {
                            floatBar.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        switch (event.getId()) {
            case 4002:
            case 4003:
            case 4018:
            case 4019:
            case 4020:
                // After these navigation events the title comes from the current tab, unless that
                // tab is on its start page.
                if (webTabManager.getCurrentTab() != null && !webTabManager.getCurrentTab().isStartPage()) {
                    String title = webTabManager.getCurrentTab().getDisplayTitle();
                    if (address_bar != null) {
                        address_bar.setWebTitle(title);
                    }
                }
                break;
        }
        // The download animation only plays while this fragment is visible.
        if (event.getId() == 6012 && !isHidden()) {
            showDownloadAnim();
        }
    }

    /**
     * Re-themes every tab's web view, not only the current one, then each of this fragment's views
     * that exists. The null checks let it run before the stub is inflated; the status bar is
     * updated only while visible.
     */
    @Override
    public void onNightMode() {
        for (WebTab t : TabManager.getInstance(getActivity()).tabs) {
            if (t != null && t.webView != null) {
                t.webView.refreshTheme();
            }
        }
        if (floatBar != null) {
            floatBar.onNightModel();
        }

        if (titleBarView != null) {
            titleBarView.onNightModel();
        }

        if (downloadVideoView != null) {
            downloadVideoView.setBackgroundColor(getResources().getColor(R.color.base_background));
        }

        if (address_bar != null) {
            address_bar.notifyHeaderBackgroundChanged();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (!isHidden()) {
            updateStatusBar(DeviceUtil.isNightMode());
        }
        if (address_bar != null) {
            address_bar.onNightMode();
        }
        if (snifferVideoView != null) {
            snifferVideoView.onNightMode();
        }
        if (download_complete_view != null) {
            download_complete_view.onNightMode();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mixedWebView == null) {
            return;
        }
        mixedWebView.onPause();
    }

    /**
     * Besides resuming the web view, it reapplies the full-screen layout from the current
     * settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mixedWebView == null) {
            return;
        }
        mixedWebView.onResume();
        updateFullScreenLayout();
    }

    /**
     * Full screen removes the top padding that leaves room for the address bar. Otherwise the
     * padding is the R.dimen.h8 size and the bar is animated back in, unless find-in-page is open.
     */
    public final void updateFullScreenLayout() {
        if (BrowserSettings.isFullScreen()) {
            floatBar.setShowFullScreen(true);
        } else {
            floatBar.setShowFullScreen(false);
        }
        if (BrowserSettings.isFullScreen()) {
            fl_web_parent.setPadding(0, 0, 0, 0);
        } else {
            fl_web_parent.setPadding(0, ResourceUtil.getDimensionPixelSize(R.dimen.h8), 0, 0);
            changeWebVisibility(true);
        }
    }

    /**
     * Shows the download button with the first sniffed item's file name when the current tab has
     * items and its URL is not excluded, and hides it otherwise. Nothing changes without a tab
     * manager or current tab.
     */
    public final void updateDownloadState() {
        if (webTabManager != null) {
            if ((webTabManager.getCurrentTab()) != null) {
                boolean shouldShowDownload = !PageEventReporter.isExcludedUrl(mixedWebView.getUrl());
                if (webTabManager.getCurrentTab().downloadItems.size() > 0 && shouldShowDownload) {
                    floatBar.setShowDownload(true, webTabManager.getCurrentTab().downloadItems.get(0).getFileName());
                } else {
                    floatBar.setShowDownload(false, "");
                }
            }
        }
    }

    /**
     * Along with showing the fragment, it sets the global webShown flag, calls hideOthers, resets
     * the bar height from the full-screen setting and resumes the web view. pb_progress and
     * floatBar must already exist.
     */
    public void showMe() {
        super.showMe();
        FeatureFlags.webShown = true;
        hideOthers();
        pb_progress.setVisibility(View.VISIBLE);
        refreshAddressBarHeight();
        if (mixedWebView != null) {
            mixedWebView.onResume();
        }
        updateStatusBar(DeviceUtil.isNightMode());
        floatBar.show();
    }

    /**
     * The drawer title bar's left button closes the drawer and reports the click as handled.
     */
    @Override
    public boolean onLeftClick() {
        drawer_layout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitleClick() {

    }

    /**
     * Posts 1016 only on a visible-to-hidden change, then clears the global webShown flag and
     * resets progress to 0 so the next show starts empty.
     */
    @Override
    public void hideMe() {
        if (!isHidden()) {
            EventUtil.post(1016);
        }
        super.hideMe();
        FeatureFlags.webShown = false;
        pb_progress.setVisibility(View.GONE);
        pb_progress.setProgress(0);
        // Outside full screen and on screens without a notch, the window leaves full-screen mode.
        // The enclosing root layout then gets a top padding equal to the status bar height.
        if (!BrowserSettings.isFullScreen() && !CommonUtil.isNotchScreen(getActivity())) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // the root layout is searched from the grandparent of the web parent upwards
            ViewParent parent = fl_web_parent != null ? fl_web_parent.getParent() : null;
            if (parent != null) {
                parent = parent.getParent();
                while (parent != null && !(parent instanceof BrowserRootLayoutView)) {
                    parent = parent.getParent();
                }
            }
            BrowserRootLayoutView browserRootLayoutView = (BrowserRootLayoutView) parent;
            if (browserRootLayoutView != null) {
                browserRootLayoutView.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
            }
        }
        floatBar.hide();
    }

    /**
     * Static entry used by the animator's update listener in animateWebVisibility.
     */
    public static void updateAddressBarHeight(WebFragment activity, float newHeight) {
        activity.setAddressBarHeightRatio(newHeight);
    }

    /**
     * Leaves the bar alone while find-in-page is open and never shows it in full-screen mode;
     * hiding is still allowed there.
     */
    public final void changeWebVisibility(boolean visible) {
        if (address_bar.isShowFindInPageView()) {
            return;
        }
        if (visible && BrowserSettings.isFullScreen()) {
            return;
        }
        animateWebVisibility(visible);
    }

    /**
     * Blocks overlapping animations; only the end and cancel callbacks clear it.
     */
    public boolean isAnimating = false;
    /**
     * Set at the start of an animation, not its end, so any request made during the 150 ms run is
     * dropped by the isAnimating check.
     */
    public boolean webVisible = true;

    /**
     * Animates the bar's height ratio between 0 and 1 over 150 ms. For example, if R.dimen.h8 were
     * 48 px, a value of 0.5 mid-run gives a 24 px bar and a 24 px top padding on the web parent.
     */
    public final void animateWebVisibility(boolean visible) {
        if (isAnimating) {
            return;
        }
        if (visible == webVisible) {
            return;
        }
        webVisible = visible;
        isAnimating = true;
        ValueAnimator animator = (visible) ? ValueAnimator.ofFloat(0, 1) : ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Repeated values are skipped, so the layout params are only changed when the ratio
            // actually moves.
            float lastValue = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float newVal = (float) animation.getAnimatedValue();
                if (lastValue != newVal) {
                    updateAddressBarHeight(WebFragment.this, newVal);
                    lastValue = newVal;
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                isAnimating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
            }
        });
        animator.setDuration(150).start();
        if (floatBar != null) {
            // The float bar's menu is lit while the address bar is hidden and unlit while it is
            // shown.
            floatBar.setMenuLight(!visible);
        }
    }

    public final void updateSlideLayout(MixedWebView webView) {
        if (slideLayout == null) {
            slideLayout = ActivityUtil.findViewOfType(ActivityUtil.getContentView(getActivity()), SlideLayout.class);
        }

        if (slideLayout != null && webView != null) {
            // Back is enabled when the web view has history or is not on the start page, since
            // back from such a page posts 5001 to go home; forward follows the web view's own
            // history.
            slideLayout.setCanGoBack(webView.canGoBack() || !"file:///android_asset/start.html".equals(webView.getUrl()));
            slideLayout.setCanGoForward(webView.canGoForward());
            Log.i("WebFragment", "updateSlideLayout, canGoBack=" + slideLayout.isCanGoBack()
                    + ", canGoForward=" + slideLayout.isCanGoForward());
        }
    }

    /**
     * Scales the bar height by the ratio and copies it to the web parent's top padding, so the
     * page starts right under the bar; bottom padding is always set to 0. The cast truncates, e.g.
     * 48 × 0.33 = 15.84 gives 15.
     */
    public final void setAddressBarHeightRatio(float newValue) {
        if (address_bar != null) {
            ViewGroup.LayoutParams params = address_bar.getLayoutParams();
            params.height = (int) (ResourceUtil.getDimension(R.dimen.h8) * newValue);
            address_bar.setLayoutParams(params);
            int height = params.height;
            if (fl_web_parent.getPaddingTop() != params.height) {
                fl_web_parent.setPaddingRelative(fl_web_parent.getPaddingStart(), height, fl_web_parent.getPaddingEnd(), 0);
            }
        }
    }

    public void attachWebView(MixedWebView webView) {
        // A web view that is already the only child of a parent is left where it is. One with no
        // parent, or one sharing its parent with other views, is moved into the emptied container.
        if (webView.getParent() == null || ((ViewGroup) webView.getParent()).getChildCount() > 1) {
            fl_web_container.removeAllViews();
            fl_web_container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (address_bar != null) {
            address_bar.setMixedWebView(webView);
        }
        // The start-page and progress checks read the field mixedWebView rather than the argument;
        // both callers pass that field.
        if ("file:///android_asset/start.html".equals(mixedWebView.getUrl())) {
            hideWebWithoutAnim();
        } else {
            showWebWithoutAnim();
        }
        int currentProgress = mixedWebView.getLastProgress();
        // A finished load at 100 resets the bar to 0 so a complete page shows no progress, while
        // e.g. 60 is shown as 60.
        if (currentProgress < 100) {
            pb_progress.setProgress(currentProgress);
        } else {
            pb_progress.setProgress(0);
        }
    }
}
