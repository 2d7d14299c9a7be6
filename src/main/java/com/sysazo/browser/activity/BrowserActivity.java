/*
 * Runs the browser's main screen. At start it sets up the home fragment, the tab manager,
 * background loaders and dialogs driven by remote config, then it acts on numbered events posted
 * through EventUtil. A stack of fragment class names, seeded with the home fragment, tracks in-app
 * navigation; events push and pop it. When only the home entry is left, back presses fall through
 * to web history and then to a double-press exit. onNewIntent ignores intents until event 4002
 * marks tabs ready, and at that point the launch intent is replayed; tabs are saved on pause and
 * shared singletons are released in onDestroy.
 */
package com.sysazo.browser.activity;

import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import app.common.DeviceUtil;
import app.ads.view.AdView;
import app.core.AppRuntime;
import app.core.browser.ad.AdCache;
import app.core.browser.ad.AdListener;
import app.database.AdBlockDao;
import app.database.BookmarkDao;
import app.database.BrowserUserDao;
import app.database.DatabaseHelper;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.database.ShortCutDao;
import app.promo.dialog.DialogDismissListener;
import app.promo.dialog.NoticeDialogTask;
import app.promo.dialog.RateUsClickListener;
import app.shortcut.ShortcutLoader;
import app.tab.TabManager;
import app.tab.WebTab;
import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import app.settings.RemoteConfig;
import app.state.AppFlags;
import app.core.net.NetworkRequester;
import app.core.net.RequestConfig;
import app.core.util.ActivityUtil;
import app.core.util.AppVersion;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;
import app.core.util.StatusBarUtil;
import market.apps.AppListManager;
import app.media.image.ImageLoader;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.download.DownLoadActivity;
import com.sysazo.browser.activity.home.HomeFragment;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.activity.tab.TabFragment;
import com.sysazo.browser.activity.tab.TabListFragment;
import com.sysazo.browser.adx.AdxDialog;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseInterruptBackActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.FragmentHistoryItem;
import com.sysazo.browser.bean.GoogleTrendsItem;
import com.sysazo.browser.service.QuickSearchService;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.DateUtil;
import com.sysazo.browser.utils.DefaultBrowserSetUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.Mcc;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.browser.utils.ShortcutManagerUtil;
import com.sysazo.browser.widget.BrowserRootLayoutView;
import com.sysazo.browser.widget.NightModeView;
import com.sysazo.browser.widget.SlideLayout;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.utils.SPUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import phx.hot.browser.R;

public class BrowserActivity extends ABaseInterruptBackActivity {

    @Bind(R.id.ru)
    public BrowserRootLayoutView root_layout;
    /**
     * Captured once when the class loads; onDestroy compares the current locale language with it.
     */
    public static String defaultLanguage = Locale.getDefault().getLanguage();
    /**
     * Static, so it is shared across activity instances; while it is null, initView requests the
     * trends feed and the response callback fills it, so a later launch in the same process skips
     * the request.
     */
    public static List<GoogleTrendsItem> googleTrends = null;
    /**
     * Copy of BrowserApplication.appState taken in initView; a value of -1 together with the saved
     * result flag brings up the low-memory notice.
     */
    public int startupState;
    public TabManager tabController;
    @Bind(R.id.ms)
    public FrameLayout layout_container;
    @Bind(R.id.ug)
    public SlideLayout slide_layout;
    @Bind(R.id.a0y)
    public ViewStub vs_night_mode;
    public NightModeView nightModeView = null;
    public TabFragment tabFragment = null;
    public TabListFragment tabListFragment = null;
    /**
     * Time of the first back press at the root; a second press less than 2000 ms later finishes
     * the activity.
     */
    public long lastBackPressTime = 0;
    /**
     * HomeFragment's name is pushed first in initView. Event 6003 pushes, 6002 pops, 4001 trims
     * back to the first entry, and onBackPressed checks for a size of 1.
     */
    public List<String> historyStack = new ArrayList<>();
    /**
     * Set in onResume and cleared in onDestroy; onNewIntent opens links in a new tab only while it
     * is true.
     */
    public boolean isResumed = false;
    /**
     * Switches to true once, on event 4002; until then onNewIntent returns at once.
     */
    public boolean tabsInitialized = false;

    @Override
    public void checkStartupIntent(Bundle savedInstanceState) {
        // Any one of three conditions clears the tab manager's saved state: a NotificationUrl
        // extra, a VIEW or MAIN intent that carries data, or history recovery turned off.
        boolean clearSavedState = false;
        Bundle bundle = getIntent().getExtras();
        // 如果是通知或者url，则清除历史记录
        if ((bundle != null && bundle.containsKey("NotificationUrl")) || ((Intent.ACTION_VIEW.equals(getIntent().getAction()) || Intent.ACTION_MAIN.equals(getIntent().getAction()))
                && getIntent().getData() != null) || !BrowserSettings.isRecoveryHistoryEnabled()) {
            clearSavedState = true;
        }
        if (clearSavedState) {
            TabManager.clearSavedState();
        }
    }

    @Override
    public int getStatusBarHeight() {
        return DeviceUtil.getStatusBarHeight();
    }

    @Override
    public void initView(View rootView) {
        // Set only when the adx config is switched on, not yet shown for its version tag, and this
        // is not the first open; it is checked at the end of the method.
        boolean needShowAdx = false;
        setSwipeBackEnable(false);
        startupState = BrowserApplication.appState;
        // A flag of this name is set in startActivityForResult and cleared in onResume; combined
        // with app state -1 it shows a notice that can only be dismissed.
        if (startupState == -1 && SPUtils.getBoolean("is_start_activity_for_result")) {
            new ACustomDialog.Builder(this)
                    .setTitle(ResourceUtil.getString(R.string.low_memory_toast))
                    .setCancelable(true)
                    .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(ACustomDialog dialog) {
                            dialog.forceDismiss();
                        }
                    })
                    .create()
                    .show();
        }
        tabController = TabManager.getInstance(this);
        //op rom启动
        if (CommonUtil.isOpVersion() && getIntent().getExtras() == null) {
            // On this build variant with no extras, the container is hidden. The stored home URL
            // (or the bundled start page) is posted as event 4003 after 200 ms, and the container
            // is shown 200 ms after that, so it reappears about 400 ms after start.
            layout_container.setVisibility(View.GONE);
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventUtil.post(4003, SPUtils.getString("op_home_url", "file:///android_asset/start.html"));
                    // No reveal is scheduled once the activity is finishing or destroyed; the
                    // inner null check covers the field being cleared by unbind.
                    if (!isDestroyed() && !isFinishing()) {
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (layout_container != null) {
                                    layout_container.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 200);
                    }
                }
            }, 200);
        } else {
            // Otherwise a non-empty ad_url extra is posted as event 4003 one second later.
            String url = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("ad_url");
            if (!TextUtils.isEmpty(url)) {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventUtil.post(4003, url);
                    }
                }, 1000);
            }

        }

        //加载首页fragment
        HomeFragment startItem = new HomeFragment();
        // Seeds the navigation stack with the home entry; event 6002 pops only while more than one
        // entry exists.
        historyStack.add(HomeFragment.class.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.gk, startItem).commitAllowingStateLoss();

        //快捷入口加载
        ShortcutLoader shortcutLoader = new ShortcutLoader(this);
        // Runs the shortcut loader on the shared executor instead of on the UI thread.
        BrowserApplication.executor.execute(shortcutLoader);

        //google今日热词请求
        if (googleTrends == null) {
            int mcc = getResources().getConfiguration().mcc;
            // An undefined mcc of 0 falls back to 310 before it is mapped to the feed's pn
            // parameter.
            mcc = (mcc == 0 ? 310 : mcc);
            RequestConfig request = new RequestConfig();
            request.url = "https://trends.google.com/trends/hottrends/atom/feed?pn=" + Mcc.getPnByMcc(mcc);
            request.params = null;
            request.listener = new RequestConfig.ResponseListener() {
                @Override
                public void onResponse(boolean success, String response) {
                    // A failed or empty response leaves googleTrends null, so the next initView in
                    // this process requests it again; a parse exception is only logged.
                    if (success) {
                        try {
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            googleTrends = Mcc.parseGoogleTrends(new ByteArrayInputStream(response.getBytes("UTF-8")));
                            if (googleTrends != null) {
                                //保存最新数据到本地
                                SPUtils.put("hot_google_word_content", JSON.toJSONString(googleTrends));
                                // When quick search is on, the service is asked to update. From
                                // Android O it has to be started as a foreground service, and a
                                // failure to start is only printed.
                                Intent i = new Intent(BrowserActivity.this, QuickSearchService.class);
                                i.putExtra("quick_search", "update");
                                if (BrowserSettings.isQuickSearch()) {
                                    try {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            startForegroundService(i);
                                        } else {
                                            startService(i);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.log("get hot word failed");
                        }
                    }
                }
            };
            // Tagging the request with the package name lets onDestroy cancel it through
            // cancelRequests with the same tag.
            request.tag = BrowserApplication.getAppContext().getPackageName();
            request.isPost = false;
            request.body = null;
            request.headers = null;
            request.cacheKey = null;
            NetworkRequester.getInstance().send(request);
        }

        // A toolbar style above 0 disables the container; event 5028 runs the same check again
        // when the setting changes.
        if (BrowserSettings.getToolbarStyle() > 0) {
            layout_container.setEnabled(false);
        } else {
            layout_container.setEnabled(true);
        }
        //预热广告拦截数据库
        AdBlockDao.getInstance();
        // After 500 ms, unless the activity is finishing or destroyed, saved tabs are restored. If
        // none come back, one tab with the bundled start page is added so that a current tab
        // exists.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed() && !isFinishing()) {
                    TabManager.getInstance(BrowserActivity.this).restoreTabs();
                    if (TabManager.getInstance(BrowserActivity.this).getTabCount() == 0) {
                        TabManager.getInstance(BrowserActivity.this).addTab("file:///android_asset/start.html");
                    }
                }
            }
        }, 500);
        // Posts 5030 and 8003, which onEvent handles by starting or stopping the quick-search
        // service and by setting the keep-screen-on flag.
        EventUtil.post(5030);
        EventUtil.post(8003);
        //更新用户使用天数
        long lastOpen = SPUtils.getLong("last_open", 0L);
        // The very first open stores 1 for usage days. A later open on a new day adds 1 (for
        // example 4 becomes 5), and opens on the same day change nothing; the download-list ad
        // flag resets in the same two cases.
        boolean newDay = DateUtil.isANewday(lastOpen);
        if (lastOpen == 0L) {
            SPUtils.put("usage_days", 1L);
        } else if (newDay) {
            SPUtils.put("usage_days", SPUtils.getLong("usage_days", 0L) + 1L);
        }
        //重置广告展示
        if (lastOpen == 0L) {
            //第一次加载
            SPUtils.put("is_download_list_ad_showed", false);
        } else if (newDay) {
            //新的一天
            SPUtils.put("is_download_list_ad_showed", false);
        }
        // Must come after both checks above, because they compare against the previous open time.
        SPUtils.put("last_open", System.currentTimeMillis());

        //内容延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The layout now extends under the status bar, so the root is padded down by the status
        // bar's height.
        root_layout.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);

        //设置桌面快捷方式
        ShortcutManagerUtil.setupShortcuts(this);

        //min version not support
        try {
            // Runs at most once every 24 hours. The timestamp is saved before parsing, so a bad
            // config is retried only a day later. The dialog needs force set, an installed code at
            // or below min_version, and a version above min_version + 2: with min 100 and version
            // 103, code 95 shows it, while version 102 does not.
            if (System.currentTimeMillis() - SPUtils.getLong("version_expired", 0L) > 24 * 3600 * 1000) {
                SPUtils.put("version_expired", System.currentTimeMillis());
                String json = RemoteConfig.getInstance().getString2("upgrade_version");
                JSONObject js = JSON.parseObject(json);
                boolean force = js.getBoolean("force");
                int min = js.getIntValue("min_version");
                int cur = AppVersion.getVersionCode();
                int versionCode = js.getInteger("version");
                if (force && cur <= min && versionCode > min + 2) {
                    View upgradeContent = ResourceUtil.inflate(R.layout.c5);
                    ACustomDialog dialog = new ACustomDialog.Builder(this)
                            .setView(upgradeContent)
                            .setPositiveButton(R.string.base_ok, new RateUsClickListener(this))
                            .create();
                    // This view in the dialog layout only dismisses the dialog; the positive
                    // button goes through RateUsClickListener.
                    upgradeContent.findViewById(R.id.k2)
                            .setOnClickListener(new DialogDismissListener(dialog));
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //转新app升级dialog
        String url = RemoteConfig.getInstance().getString2("upgrade_new_app");
        if (!TextUtils.isEmpty(url)) {
            // A non-empty upgrade_new_app value schedules the notice dialog on the main handler
            // two seconds later.
            BrowserApplication.mainHandler.postDelayed(new NoticeDialogTask(this, url), 2000L);
        }

        //用户语言，网络层数据统计
        AnalyticsUtil.logEvent("user_language", "user_language", AppRuntime.getInstance().context.getResources().getConfiguration().locale.getLanguage());
        AnalyticsUtil.logEvent("user_network", "user_network_type", CommonUtil.getNetworkType());

        AppListManager.removeUnavailableApps();
        //初始化广告模块
        if (RemoteConfig.getInstance().getBoolean2("app_exit_dialog") && RemoteConfig.getInstance().getBoolean2("ad_exit_switch")) {
            //预热退出广告
            AdCache.adView = new AdView();
            // A large ad view is prepared in the shared AdCache only when both the exit dialog
            // switch and the exit ad switch are on.
            AdCache.adView.size = AdView.AdSize.LARGE;
            AdCache.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdCache.adView.adListener = new AdListener();
        }
        //adx通知
        try {
            String dialogConfigs = RemoteConfig.getInstance().getString2("adx_dialog_content");
            JSONObject js = JSON.parseObject(dialogConfigs);
            // A missing or malformed config throws here and leaves needShowAdx false; values
            // already assigned to AppFlags before the throw are kept.
            AppFlags.enabled = js.getBoolean("switch");
            AppFlags.tag = js.getString("version");
            boolean exist = SPUtils.getBoolean("adx_has_show_" + AppFlags.tag, false);
            // A negative first-open delta counts as the first launch and holds the dialog back.
            boolean firstOpend = AppVersion.getFirstOpenDelta() < 0;
            if (AppFlags.enabled && !exist && !firstOpend) {
                needShowAdx = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (needShowAdx) {
            // Shown after one second, and only if the activity is still alive by then.
            BrowserApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtil.isAlive((Context) BrowserActivity.this)) {
                        new AdxDialog().show(BrowserActivity.this, AdxDialog.class.getSimpleName());
                    }
                }
            }, 1000L);
        }
    }

    @Override
    public void applyTheme() {
        StatusBarUtil.setStatusBarColor(this, DeviceUtil.getStatusBarHeight(), Color.TRANSPARENT);
        slide_layout.setBackgroundColor(ResourceUtil.getColor(R.color.base_root_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The navigation bar color can only be set from Lollipop on.
            getWindow().setNavigationBarColor(ResourceUtil.getColor(R.color.base_background));
        }
    }

    @Override
    public void applyStatusBarStyle() {
        StatusBarUtil.setStatusBarColor(this, getStatusBarHeight(), Color.TRANSPARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    /**
     * Creates the tab UI for the current style only once per field. Style 0 uses TabFragment and
     * any other style uses TabListFragment, each added hidden into its own container. If the style
     * changes between calls, as on event 5008, both can exist.
     */
    public final void initTabs() {
        try {
            if (BrowserSettings.getTabShowStyle() == 0) {
                if (tabFragment == null) {
                    tabFragment = new TabFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.gl, tabFragment).hide(tabFragment).commitAllowingStateLoss();
                }
            } else {
                if (tabListFragment == null) {
                    tabListFragment = new TabListFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.gm, tabListFragment).hide(tabListFragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateNightMode() {
        if (nightModeView == null) {
            // The night overlay stub is inflated on first use; later calls reuse the same view.
            nightModeView = (NightModeView) vs_night_mode.inflate();
        }
        if (BrowserSettings.isNightMode()) {
            nightModeView.sunMode();
        } else {
            nightModeView.nightMode();
        }
    }

    @Override
    public void onEvent(EventInfo event) {
        // Dispatches by event id; ids not listed fall to default and are ignored.
        switch (event.getId()) {
            case 4002:
                // Runs once. It marks tabs ready, replays the launch intent through onNewIntent
                // (which returned early before this), logs a home visit when there is no data URL
                // and the current tab is the start page, then builds the tab UI.
                if (!tabsInitialized) {
                    tabsInitialized = true;
                    onNewIntent(getIntent());
                    if (TextUtils.isEmpty(getIntent().getDataString()) && TabManager.getInstance(this).getCurrentTab() != null && TabManager.getInstance(this).getCurrentTab().isStartPage()) {
                        LogUtil.log("home enter");
                        AnalyticsUtil.logEvent("home_enter");
                    }
                    initTabs();
                }
                break;
            case 5008:
                initTabs();
                break;
            case 4001:
                if (layout_container == null) {
                    return;
                }
                //只保留首页记录
                for (int i = historyStack.size() - 1; i > 0; i--) {
                    // The loop runs size minus 1 times and always removes the last element, so
                    // [Home, A, B] ends as [Home].
                    historyStack.remove(historyStack.size() - 1);
                }
                break;
            case 5021:
                // Full screen sets the bottom margin to 0; otherwise it uses the dimension
                // resource.
                if (BrowserSettings.isFullScreen()) {
                    ((FrameLayout.LayoutParams) slide_layout.getLayoutParams()).bottomMargin = 0;
                } else {
                    ((FrameLayout.LayoutParams) slide_layout.getLayoutParams()).bottomMargin = ResourceUtil.getDimen(R.dimen.c9);
                }
                break;
            case 5025:
                // Finds the first SlideLayout under the root and applies the global slide setting
                // to it.
                SlideLayout slideLayout = ActivityUtil.findViewOfType(root_layout, SlideLayout.class);
                if (slideLayout != null) {
                    slideLayout.setGlobalSwitch(BrowserSettings.isSlideEnabled());
                }
                break;
            case 5030:
                //启动quick search service
                try {
                    Intent quickSearchService = new Intent(BrowserActivity.this, QuickSearchService.class);
                    if (BrowserSettings.isQuickSearch()) {
                        //启动service
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(quickSearchService);
                            } else {
                                startService(quickSearchService);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //关闭service
                        stopService(quickSearchService);

                        //取消通知
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            // After the service stops, the notification with this fixed id is also
                            // cancelled if the manager is available.
                            notificationManager.cancel(1048573);
                        }
                    }

                } catch (Exception e) {
                    LogUtil.logException(e);
                }
                break;
            case 5028:
                //更新悬浮导航栏状态
                if (BrowserSettings.getToolbarStyle() > 0) {
                    layout_container.setEnabled(false);
                } else {
                    layout_container.setEnabled(true);
                }
                break;
            case 6003:
                //加入fragment
                if (!TextUtils.isEmpty(event.getMsg()) && historyStack.size() >= 1 && !historyStack.get(historyStack.size() - 1).equals(event.getMsg())) {
                    // Only a non-empty name that differs from the current top is pushed, so
                    // repeated posts do not stack: [Home, A] plus A stays [Home, A], while plus B
                    // it becomes [Home, A, B].
                    historyStack.add(event.getMsg());
                    LogUtil.log("add history size=" + historyStack.size());
                }
                break;
            case 6002:
                //android back键
                if (historyStack.size() > 1) {
                    // popTimes is 1 unless the event object is an Integer. The old top is read
                    // before popping, and 6004 carries it with the new top: [Home, A, B] popped
                    // once posts (B, A) and leaves [Home, A].
                    int popTimes = 1;
                    if (event.getObj() != null && event.getObj() instanceof Integer) {
                        popTimes = (Integer) event.getObj();
                    }
                    String current = historyStack.get(historyStack.size() - 1);
                    for (int i = popTimes; i > 0; i--) {
                        historyStack.remove(historyStack.size() - 1);
                    }
                    EventUtil.post(6004, new FragmentHistoryItem(current, historyStack.get(historyStack.size() - 1)));
                    LogUtil.log("back history size=" + historyStack.size());
                } else {
                    //web tab回退
                    WebTab webTab = tabController.getCurrentTab();
                    // At the root with no web history, the first press starts a 2000 ms window, or
                    // shows the exit dialog when that config is on without starting the window. A
                    // second press inside the window marks the tab manager suspended, clears saved
                    // tabs and finishes.
                    if (!webTab.webView.canGoBack()) {
                        //退出应用 首页根目录退出应用
                        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                            if (RemoteConfig.getInstance().getBoolean2("app_exit_dialog")) {
                                BrowserApplication.showExitDialog(this);
                            } else {
                                lastBackPressTime = System.currentTimeMillis();
                                XToast.showToast(R.string.global_exit_again);
                            }
                        } else {
                            //真正退出
                            tabController.suspended = true;
                            TabManager.clearSavedState();
                            finish();
                        }
                    } else {
                        //web回退 首页或网页回退
                        EventUtil.post(4018);
                    }
                }
                break;
            case 5016:
                if (root_layout.isInterceptTouch()) {
                    return;
                }
                break;
            case 6005:
                // Ignored unless the object is a Boolean.
                if (event.getObj() instanceof Boolean) {
                    root_layout.setInterceptTouch((Boolean) event.getObj());
                }
                break;
            case 6006:
                // Unlike 6005, the object is cast with no type check, so it must be a non-null
                // Boolean.
                if ((Boolean) event.getObj()) {
                    layout_container.setEnabled(false);
                } else {
                    layout_container.setEnabled(true);
                }
                break;
            case 5018:
                updateNightMode();
                break;
            case 8003:
                // Keep-screen-on follows the brightness setting.
                if (BrowserSettings.isBrightness()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存thumbnail
     */
    public final void saveTabPreview() {
        WebTab webTab = tabController.getCurrentTab();
        if (webTab != null) {
            // Captures the web container into a bitmap kept on the tab manager and stores its
            // bytes as the tab's pending preview. For the start page the bytes also become the
            // thumbnail; nothing happens when there is no current tab.
            Bitmap bitmap = tabController.captureView(layout_container);
            tabController.previewBitmap = bitmap;
            webTab.pendingBytes = tabController.getPreviewBytes();
            if (webTab.isStartPage()) {
                tabController.setThumbnail(webTab.pendingBytes);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 is handled. A valid URL in the decodeString extra is posted as 4003,
        // anything else is tried as an ACTION_VIEW intent, and if that throws a toast shows the
        // text.
        switch (requestCode) {
            case 3:
                if (data != null) {
                    String url = data.getStringExtra("decodeString");
                    if (URLUtil.isValidUrl(url)) {
                        EventUtil.post(4003, url);
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            XToast.showToast(ResourceUtil.getResources().getString(R.string.qr_url_error, url));
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EventInfo event) {
        super.onEventMainThread(event);
        switch (event.getId()) {
            case 5026:
                // saveTabPreview captures the container view, so this event is handled here on the
                // main thread.
                saveTabPreview();
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Event 4002 later replays getIntent() through this method.
        if (!tabsInitialized) {
            LogUtil.log("tab is not initialized, waiting");
            return;
        }

        AnalyticsUtil.logHomePagePVEvent("all_pv");
        boolean mFromNotification = false;
        try {
            String url = intent.getStringExtra("NotificationUrl");
            if (url != null && url.length() > 0) {
                if (!intent.getExtras().containsKey("type_notification")) {
                    AnalyticsUtil.logEvent("FIREBASE_NOTIFICATION_UNUSUAL");
                }

                // Blanking the extra keeps a later replay of the same intent from opening the
                // notification again.
                intent.putExtra("NotificationUrl", "");
                WebTab webTab = TabManager.getInstance(this).getCurrentTab();
                // Cached HTML is loaded straight into the current tab, with the notification URL
                // used as both base and history URL.
                if (intent.getExtras().containsKey("NotificationCache")) {
                    String cache = intent.getExtras().getString("NotificationCache");
                    webTab.webView.loadDataWithBaseURL(url, cache, "text/html", "UTF-8", url);
                    LogUtil.log("notification cached, directly load cache");
                    AnalyticsUtil.openReceivedPushMessageEvent(url);
                    mFromNotification = true;
                } else {
                    String searchEngine = SearchEngineUtil.getCurrentEngineUrl();
                    // If the activity is resumed, the manager is not full and the current tab is
                    // showing a page, a preview is saved and a new tab opens. Text that is not a
                    // valid URL is formatted into the search engine template first.
                    if (isResumed && !tabController.isFull() && webTab != null && !webTab.isStartPage()) {
                        saveTabPreview();
                        String tabUrl = url;
                        if (!URLUtil.isValidUrl(url)) {
                            tabUrl = String.format(searchEngine, url);
                        }
                        tabController.addTab(tabUrl);
                        mFromNotification = true;
                    } else if (URLUtil.isValidUrl(url) || !TextUtils.isEmpty(searchEngine)) {
                        String openUrl = url;
                        if (!URLUtil.isValidUrl(url)) {
                            openUrl = String.format(searchEngine, url);
                        }
                        EventUtil.post(4003, openUrl);
                        AnalyticsUtil.openReceivedPushMessageEvent(url);
                        mFromNotification = true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        // A handled notification ends here, so the download, quick-search and link branches below
        // do not run for it.
        if (mFromNotification) {
            AnalyticsUtil.logHomePagePVEvent("notification_pv");
            return;
        }

        //通知栏下载进来的 是直接打开下载器页面的
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A download notification opens the download screen with no transition animation and
            // stops.
            if (bundle.containsKey("from_notification") && bundle.getBoolean("from_notification")) {
                Intent downLoadIntent = new Intent(this, DownLoadActivity.class);
                startActivity(downLoadIntent);
                overridePendingTransition(0, 0);
                AnalyticsUtil.logHomePagePVEvent("notification_Download_pv");
                return;
            }

            if (bundle.containsKey("quick_search")) {
                SearchActivity.startWithUrl(this, bundle.getString("quick_search"));
                AnalyticsUtil.logHomePagePVEvent("quick_search_pv");
            }
        }

        if (intent.getCategories() != null && intent.getCategories().contains("android.intent.category.LAUNCHER")) {
            LogUtil.log("Intent category: " + intent.getCategories());
            AnalyticsUtil.logHomePagePVEvent("launcher_pv");
        }

        // For VIEW or MAIN with data: a fixed marker URL reports default-browser status, non-web
        // schemes are handed to an app that can take them, and other links open the same way as in
        // the notification path.
        if ((Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_MAIN.equals(intent.getAction())) && intent.getDataString() != null) {
            if (intent.getDataString().equals("http://default_browser_url")) {
                //设为默认浏览器的action
                if (DefaultBrowserSetUtil.isMyselfToDefault(this)) {
                    XToast.showToast(R.string.settings_set_def_success);
                    AnalyticsUtil.logEvent("set_as_default_browser");
                }
            } else {
                Uri uri = Uri.parse(intent.getDataString());
                // Schemes starting with http, file or content stay in the browser. Any other
                // scheme goes to an external activity when at least one resolves; when none does,
                // it falls through and opens here.
                if (uri != null && uri.getScheme() != null && !uri.getScheme().startsWith("http") && !uri.getScheme().startsWith("file") && !uri.getScheme().startsWith("content")) {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), PackageManager.MATCH_DEFAULT_ONLY);
                    if (resInfoList != null && resInfoList.size() > 0) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return;
                    }

                }
                WebTab webTab = TabManager.getInstance(this).getCurrentTab();
                // Same rule as for notifications: a new tab when resumed, not full and not on the
                // start page; otherwise event 4003.
                if (isResumed && !tabController.isFull() && webTab != null && !webTab.isStartPage()) {
                    saveTabPreview();
                    tabController.addTab(intent.getDataString());
                } else {
                    EventUtil.post(4003, intent.getDataString());
                }
                AnalyticsUtil.logHomePagePVEvent("external_link_pv");
                AnalyticsUtil.logHomePagePVEvent("external_link", intent.getDataString());
            }
        } else if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction())) {
            // Someone is asking us to do a search for them
            String query = intent.getStringExtra(SearchManager.QUERY);
            String searchEngine = SearchEngineUtil.getCurrentEngineUrl();
            if (TextUtils.isEmpty(searchEngine)) {
                return;
            }
            // Expects a current tab. On the start page the search is posted as 4003; otherwise
            // 5026 saves a preview before a new tab opens.
            boolean startPage = TabManager.getInstance(this).getCurrentTab().isStartPage();
            String finalUrl = String.format(searchEngine, query);
            if (startPage) {
                EventUtil.post(4003, finalUrl);
            } else {
                EventUtil.post(5026);
                TabManager.getInstance(this).addTab(finalUrl);
            }
            AnalyticsUtil.logHomePagePVEvent("web_search_pv");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard from the focused view, then saves the tabs through the tab
        // manager.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        tabController.saveTabs();
    }

    @Override
    public void onDestroy() {
        // Resets shared static flags, which outlive this activity within the process.
        FeatureFlags.sharedFlagA = false;
        FeatureFlags.sharedFlagB = false;
        FeatureFlags.flagC = true;
        FeatureFlags.flagD = false;
        FeatureFlags.flagE = false;
        FeatureFlags.flagF = false;
        FeatureFlags.flagH = false;
        FeatureFlags.flagI = false;
        FeatureFlags.userRole = "admin";
        isResumed = false;
        // Closes the shared database and clears each DAO's static instance field.
        DatabaseHelper.getInstance().close();
        ShortCutDao.instance = null;
        BookmarkDao.instance = null;
        HistoryDao.instance = null;
        InputRecentDao.instance = null;
        AdBlockDao.instance = null;
        AnalyticsUtil.release();
        BrowserUserDao.instance = null;
        // Cancels pending network requests tagged with the package name, which includes the trends
        // request.
        NetworkRequester.getInstance().cancelRequests(BrowserApplication.getAppContext().getPackageName());
        tabController.releasePreview();
        tabController.clearTabs();
        // Previews and tabs are released before the static manager instance is cleared.
        TabManager.instance = null;
        ImageLoader.with(this).clear();
        super.onDestroy();
        // Checked after super.onDestroy, so all the cleanup above has run before the process
        // exits.
        if (!Locale.getDefault().getLanguage().equals(defaultLanguage)) {
            // 如果语言变化了，直接退出进程，使用统一的语言
            LogUtil.log("lang is changed, force to exit process");
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the result flag; only startActivityForResult sets it again.
        isResumed = true;
        AppRuntime.getInstance().getPreferences().edit().putBoolean("is_start_activity_for_result", false).apply();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
            // Negative request codes expect no result, so only real result requests set the flag;
            // commit writes it synchronously rather than in the background.
            if (requestCode >= 0) {
                AppRuntime.getInstance().getPreferences().edit().putBoolean("is_start_activity_for_result", true).commit();
            }
        } catch (Exception e) {
            // A failed start, such as when no activity matches, is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes first to a visible tab list. Next it goes to the fragment back stack when only
        // the home entry is tracked, posting 1019 once that stack is empty. Otherwise it posts
        // event 6001.
        if (tabListFragment != null && !tabListFragment.isHidden()) {
            tabListFragment.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() >= 1 && historyStack != null && historyStack.size() == 1) {
            getSupportFragmentManager().popBackStackImmediate();
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                EventUtil.post(1019);
            }
        } else {
            EventUtil.post(6001);
        }
    }
}
