/*
 * Full-screen activity that plays a ClearAnimView over a screenshot of the calling activity and
 * then runs the chosen clear actions. start saves that screenshot in the static field and passes
 * the items as a serializable extra. onCreate reads both and builds the view; when the animation
 * ends, onClearFinished hands the items to runClearTasks and schedules finish. finish recycles the
 * shared bitmap and clears the field, so each animation needs a fresh call to start.
 */
package com.sysazo.browser.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.widget.FrameLayout;

import app.core.AppRuntime;
import app.tab.TabManager;
import app.settings.BrowserSettings;
import app.database.InputRecentDao;
import app.database.HistoryDao;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.CaptureUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.ClearAnimView;
import com.sysazo.browser.widget.dialog.InDialogListItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import phx.hot.browser.R;

public class AClearDataAnimActivity extends Activity implements ClearAnimView.ClearAnimListener{

    /**
     * The bitmap goes from start to the new instance through this field, not through the intent;
     * it is null until start sets it and again after finish.
     */
    public static Bitmap screenshot;


    /**
     * The context is cast to Activity, so it must be one, and the list is cast to Serializable, so
     * its runtime type must implement that interface. A null list adds no extra, which leaves
     * clearItems null and runs no clear tasks.
     */
    public static void start(Context context, List<InDialogListItem> items){
        Intent intent = new Intent(context, AClearDataAnimActivity.class);

        if(items != null){
            intent.putExtra("clear_items", (Serializable) items);
        }

        screenshot = CaptureUtil.createBitmapFromView(((Activity)context).getWindow().getDecorView());

        // Starting with no transition lets the screenshot take the caller's place without a
        // visible switch.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0, 0);
    }


    /**
     * The bitmap is recycled after super.finish; any later onCreate then finds no screenshot and
     * finishes at once.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.a8, R.anim.a9);
        if(screenshot != null){
            screenshot.recycle();
            screenshot = null;
        }
    }


    @Bind(R.id.da) public FrameLayout clear_root_view;
    /**
     * Null when no items were passed or when the extra could not be read.
     */
    public List<InDialogListItem> clearItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // When the full-screen setting is on, it is applied to this window as well.
        if (BrowserSettings.isFullScreen()) {
            BrowserSettings.setFullScreen(this, true);
        }

        setContentView(R.layout.a9);

        ButterKnife.bind(this);

        // Without a non-empty screenshot there is nothing to animate, so the activity closes right
        // away.
        if(screenshot == null || screenshot.getWidth() == 0 || screenshot.getHeight() == 0){
            finish();
            return;
        }

        try {
            // Unchecked cast; any exception while reading leaves clearItems null, so the animation
            // still plays but no data is cleared.
            clearItems = (List<InDialogListItem>) getIntent().getSerializableExtra("clear_items");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ClearAnimView anim = new ClearAnimView(this, screenshot);
        // Registers this activity so that onClearFinished runs when the animation ends.
        anim.setClearAnimListener(this);
        clear_root_view.addView(anim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Called by ClearAnimView when the animation ends. The tasks are posted to the main thread and
     * run before the finish posted 100 ms later.
     */
    @Override
    public void onClearFinished() {
        if(clearItems != null){
            runClearTasks(clearItems);
        }
        clear_root_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }


    /**
     * Each item is matched by comparing its display string with the localized resource strings, so
     * items must carry exactly those strings; an item runs every branch whose string it equals.
     * Clearing the cache, cookies and auto-fill data needs the current web view and is skipped
     * when there is none, while browsing and input history are cleared through their DAOs either
     * way. Any exception stops the loop, skips the success event and logs a fail result instead.
     */
    public void runClearTasks(final List<InDialogListItem> items){


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MixedWebView rootView = null;
                    boolean isClearLoaction = false;
                    // May be null; each web-view branch checks for that.
                    rootView = TabManager.getInstance(AClearDataAnimActivity.this).getCurrentWebView();

                    for(InDialogListItem listItem : items){

                        int selectId = listItem.getSelectId();
                        // An unticked item (negative select id) is skipped; the later ones still run.
                        if(selectId < 0){
                            continue;
                        }

                        String display = listItem.getDisplayStr();
                        //清除浏览记录
                        if(TextUtils.equals(display, ResourceUtil.getString(R.string.settings_clear_browsering_history))){
                            HistoryDao.getInstance().clearAll();
                        }

                        //清除输入历史
                        if(TextUtils.equals(display, ResourceUtil.getString(R.string.settings_clear_input_history))){
                            InputRecentDao.getInstance().clearAll();
                        }

                        //清除缓存
                        if (TextUtils.equals(display, ResourceUtil.getString(R.string.settings_clear_cache ))
                                && rootView != null) {
                            rootView.clearCache();
                            GeolocationPermissions.getInstance().clearAll();
                        }

                        //清除Cookie
                        if (TextUtils.equals(display, ResourceUtil.getString(R.string.settings_clear_cookies_and_site_data) )
                                && rootView != null) {
                            // Tabs are reset afterwards only when cookies were cleared through a
                            // non-null web view.
                            isClearLoaction = true;
                            rootView.clearCookies(AClearDataAnimActivity.this);
                        }

                        //清除自动填充数据
                        if (TextUtils.equals(display, ResourceUtil.getString(R.string.settings_clear_auto_fill_data) )
                                && rootView != null) {
                            rootView.clearFormData(AClearDataAnimActivity.this);
                        }

                        //清除保存的密码
                        if (TextUtils.equals(display, ResourceUtil.getString(R.string.settings_clear_saved_passwords) )) {
                            if(rootView != null) {
                                rootView.clearPasswords(AClearDataAnimActivity.this);
                            }

                            // Besides the web view's stored passwords, every preference key that
                            // starts with js_interface_ is removed, each with its own edit and
                            // apply.
                            Map<String, ?> map = AppRuntime.getInstance().getPreferences().getAll();
                            Set<String> keySet = map.keySet();
                            for(String key : keySet) {
                                if(key.startsWith("js_interface_")) {
                                    AppRuntime.getInstance().getPreferences().edit().remove(key).apply();
                                }
                            }
                        }
                    }

                    // Reached only when no item threw.
                    AnalyticsUtil.logEvent("menu_clear", "menu_clear_result", "success");

                    EventUtil.post(5027);

                    // Tab changes are posted to the main handler, after the clearing. All tabs are
                    // replaced with a single start page, and BrowserActivity
                    // is brought back.
                    if(isClearLoaction) {
                        BrowserApplication.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                TabManager.getInstance(AClearDataAnimActivity.this).clearTabs();
                                TabManager.getInstance(AClearDataAnimActivity.this).addTab("file:///android_asset/start.html");
                                Intent intent = new Intent(AClearDataAnimActivity.this, BrowserActivity.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        });

                    }

                }catch (Exception e){
                    AnalyticsUtil.logEvent("menu_clear", "menu_clear_result", "fail");
                }
            }
        };

        // The web view may only be used on the main thread.
        BrowserApplication.mainHandler.post(runnable);
    }
}
