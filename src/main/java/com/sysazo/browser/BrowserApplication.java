/*
 * Sets up process-wide state at startup. attachBaseContext stores a locale-adjusted context in
 * AppRuntime. Then onCreate, in the main process only, wires a throttled clipboard watcher,
 * analytics, a locale receiver, the video player, foreground tracking and a background task that
 * configures DownloadManager. The ad SDKs start one second later through mainHandler. Other code
 * shares the static executor and mainHandler.
 */
package com.sysazo.browser;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.core.AppRuntime;
import app.common.browser.receiver.LocaleChangeReceiver;
import app.settings.BrowserSettings;
import app.common.download.DownloadDirectory;
import app.core.download.DownloadManager;
import app.core.util.LogUtil;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;
import com.google.android.gms.ads.MobileAds;
import ads.init.AdmobInitListener;
import ads.init.AudienceNetworkInitListener;
import com.sysazo.browser.ad.AppOpenManager;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.service.ClipBoardListenerService;
import com.sysazo.browser.utils.AppFrontBackHelper;
import com.sysazo.browser.utils.ChangeLanguageUtil;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.widget.dialog.ExitDialog;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.videoplayer.VideoViewManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BrowserApplication extends MultiDexApplication {
    /**
     * An unbounded cached pool; the download setup task in onCreate runs on it, off the main
     * thread.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Timestamp of the last clipboard change that passed the throttle; it starts at 0, so the
     * first change always passes.
     */
    public long lastClipTime = 0;
    public static long clipboardIntervalMs = 2000;
    public static int appState = -1;
    /**
     * Set at the start of onCreate; logStartTime measures from it, so a call before that reports
     * milliseconds since the epoch.
     */
    public static long startTime;

    public static void logStartTime(String note) {
        long t = System.currentTimeMillis() - startTime;
        Log.i("START_TIME", note + ", t=" + t);
    }

    public static Context getAppContext() {
        return AppRuntime.getInstance().context;
    }

    @Override
    public void attachBaseContext(Context base) {
        // AppRuntime holds the unwrapped base only briefly: on N and above the wrapped context
        // replaces it, and onCreate later overwrites it with the application itself.
        AppRuntime.getInstance().context = base;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            base = ChangeLanguageUtil.wrapContext(base);
            AppRuntime.getInstance().context = base;
            super.attachBaseContext(base);
        } else {
            // Below N the base is not wrapped; ChangeLanguageUtil.updateLanguage is called on it
            // and the same object is attached.
            ChangeLanguageUtil.updateLanguage(base);
            super.attachBaseContext(base);
        }
    }

    public final void registerLocaleReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        LocaleChangeReceiver localeChangedReceiver = new LocaleChangeReceiver();
        registerReceiver(localeChangedReceiver, filter);
    }

    /**
     * Updated by the AppFrontBackHelper callbacks in onCreate; it stays true until the first
     * onBack.
     */
    public static boolean inForeground = true;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        AppRuntime.getInstance().context = this;
        // Every process that runs this Application calls onCreate, so the setup below is limited
        // to the main process; other processes only log and record the start time.
        boolean mainProc = CommonUtil.isMainProcess(this);
        if (mainProc) {
            LogUtil.setLevel(Log.WARN);
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    long t = System.currentTimeMillis();
                    // Throttle example with the 2000 ms interval: changes at T, T+1500 and T+2500
                    // give T accepted, T+1500 dropped (1500 is not above 2000) and T+2500
                    // accepted.
                    if (t - lastClipTime > clipboardIntervalMs) {
                        // The timestamp is taken before the clip is inspected, so an empty or
                        // non-text clip still starts a new 2000 ms window.
                        lastClipTime = System.currentTimeMillis();

                        try {
                            if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                                CharSequence addedText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                                if (addedText == null) {
                                    return;
                                }
                                Intent intent = new Intent(BrowserApplication.this, ClipBoardListenerService.class);
                                intent.putExtra("clipboard_url", addedText.toString());
                                // The service is started only below API 26 (O); on newer versions
                                // the intent is built and then discarded.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    startService(intent);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.logError(e);
                        }
                    }
                }
            });
            AnalyticsUtil.init(this);
            registerLocaleReceiver();
            VideoViewManager.init();
            // Posts ad SDK initialization one second later on the main looper instead of running
            // it here.
            initAdsDelayed();
            new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
                @Override
                public void onFront() {
                    LogUtil.logInfo("AppFrontBackHelper on front");
                    AnalyticsUtil.logEvent("app_open_from_recent");
                    inForeground = true;
                }

                @Override
                public void onBack() {
                    LogUtil.logInfo("AppFrontBackHelper on back");
                    inForeground = false;
                }
            });
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    String path = BrowserSettings.getDownloadPath().getAbsolutePath();
                    // The stored setting plus one, so a stored 2 gives 3 tasks; only a stored -1
                    // yields 0, which falls back to the default of 3 below.
                    int taskNum = BrowserSettings.getDownloadTaskNum() + 1;
                    DownloadConfig downloadConfig = new DownloadConfig();
                    downloadConfig.savePath = path;
                    downloadConfig.resumable = true;
                    downloadConfig.autoRename = false;
                    downloadConfig.taskNum = taskNum;
                    // threadNum is set to 0 here, so the fallback below always replaces it with 4.
                    downloadConfig.threadNum = 0;
                    // Fall back to defaults for unset values
                    if (downloadConfig.savePath == null) {
                        downloadConfig.savePath = DownloadDirectory.defaultDir.getAbsolutePath();
                    }
                    if (downloadConfig.taskNum == 0) {
                        downloadConfig.taskNum = 3;
                    }
                    if (downloadConfig.threadNum == 0) {
                        downloadConfig.threadNum = 4;
                    }
                    // Runs once the path and counts are final; the night mode config is read
                    // afterwards on the same worker thread.
                    DownloadManager.init(BrowserApplication.this, downloadConfig);
                    BrowserSettings.getNightModeConfig();
                }
            };
            executor.execute(task);
            new AppOpenManager(this);
        } else {
            LogUtil.logInfo("not main process, ignore application init");
        }
        logStartTime("Application end");
    }

    public final void initAdsDelayed() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                BrowserApplication application = BrowserApplication.this;
                MobileAds.initialize(application, new AdmobInitListener());
                // MobileAds.initialize runs on every call, while Audience Network is initialized
                // only when it reports that it is not initialized yet.
                if (!AudienceNetworkAds.isInitialized(application)) {
                    // BuildConfig here is the one imported from com.facebook.ads, not the
                    // application's own.
                    if (BuildConfig.DEBUG) {
                        AdSettings.turnOnSDKDebugger(application);
                    }
                    AudienceNetworkAds.buildInitSettings(application).withInitListener(new AudienceNetworkInitListener()).initialize();
                }
                // Logs the milliseconds spent in the two initialization calls, measured from the
                // time taken at the start of run.
                LogUtil.logInfo("AdmediaManager init time===" + (System.currentTimeMillis() - time));
            }
        }, 1000);
    }

    public static void showExitDialog(Activity activity) {
        ExitDialog exitDialog = new ExitDialog();
        // The dialog is shown with the tag "ExitDialog", its class's simple name.
        exitDialog.show(activity, ExitDialog.class.getSimpleName());
    }
}
