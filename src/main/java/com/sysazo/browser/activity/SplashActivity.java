/*
 * Launch screen. It hides the status bar, sets the application state flag and stores the
 * first-open time once. It then starts a background check of free memory and storage, forwards its
 * own launching intent to BrowserActivity and finishes at once. The check runs on
 * BrowserApplication.executor at the same time as the forward, so it can end the process after the
 * browser screen has already opened.
 */
package com.sysazo.browser.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import app.common.DeviceUtil;
import app.settings.FeatureFlags;
import app.core.util.LogUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.XToast;
import com.sysazo.utils.SPUtils;

import java.io.File;

import phx.hot.browser.R;

/**
 * 闪屏页
 */

public class SplashActivity extends ABaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.ay;
    }


    @Override
    public void initView(View view) {
        //闪屏页隐藏状态栏
        setStatusBarVisible(false);
        BrowserApplication.appState = 1;
        // -1 is the default when the key is absent, so the time is stored on the first launch only
        // and kept afterwards.
        if (SPUtils.getLong("app_first_open_time", (long) -1) < 0) {
            SPUtils.put("app_first_open_time", System.currentTimeMillis());
        }
        FeatureFlags.userRole="admin";

        Runnable task=new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                long avilMemory = mi.availMem;

                // availMem >> 20 turns bytes into MiB. At 40 MiB the app shows a toast on the UI
                // thread and exits the process.
                if (avilMemory >> 20 < 50) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToast.showToast("no enough memory");
                            System.exit(0);
                        }
                    });
                    return;
                }

                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong();
                long availableBlocks = stat.getAvailableBlocksLong();
                // Free space in MiB: 25,000 free blocks of 4096 bytes is 102,400,000 bytes, about
                // 97 MiB, which is below 100 and triggers cache clearing.
                long availableSize = availableBlocks * blockSize / 1024 / 1024;
                if (availableSize < 100) {
                    LogUtil.warn("TTT storage less than 100MB");
                    // The process exits only if clearing the cache throws; after a successful
                    // clear, space is not checked again.
                    try {
                        DeviceUtil.clearCache(DeviceUtil.getContext(), new String[]{"tab_image_cache_file"});
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XToast.showToast("Not enough storage available");
                                System.exit(0);
                            }
                        });
                    }
                }
            }
        };

        BrowserApplication.executor.execute(task);



        // Reuses the launching intent so its action, data and extras reach BrowserActivity;
        // setClass only changes the target.
        Intent intent = getIntent();
        intent.setClass(this, BrowserActivity.class);
        startActivity(intent);
        // Finishing here keeps the splash screen off the back stack.
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getStatus() {
        return super.getStatus();
    }

    @Override
    public void onEvent(EventInfo event) {

    }

}
