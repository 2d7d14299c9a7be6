/*
 * Hosts the add-shortcut screen or the edit screen in one activity, chosen by whether the
 * "shortcut_item_height" extra is zero. launchAdd sends no height, so initView reads 0 and shows
 * AddShortCutFragment; launchEdit sends a height and the edit fragment gets it along with the top
 * offset. A back press on the edit screen saves the current item order in the background, posts
 * event 2012 and then finishes through a delayed ShortCutActivityFinisher; otherwise back closes
 * the activity once a single fragment remains.
 */
package com.sysazo.browser.activity.home.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.shortcut.tasks.ShortCutActivityFinisher;
import app.database.ShortCutDao;
import app.core.task.AsyncTaskManager;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.home.shortcut.add.AddShortCutFragment;
import com.sysazo.browser.activity.home.shortcut.edit.ShortCutEditFragment;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.EventUtil;

import java.util.Iterator;
import java.util.List;

import phx.hot.browser.R;

public class ShortCutActivity extends ABaseActivity {

    /**
     * Read from "shortcut_top": launchAdd always sends 1, and launchEdit sends the caller's value.
     */
    public int shortcutTop;
    /**
     * Zero selects add mode. Any nonzero value selects edit mode and also turns off the closing
     * animation in finish.
     */
    public int shortcutItemHeight;
    public ShortCutEditFragment editFragment;

    /**
     * The context is cast to Activity, so it must be an Activity or the launch throws
     * ClassCastException.
     */
    public static void launchEdit(Context context, int top, int itemHeight, int requestCode) {
        Intent intent = new Intent(context, ShortCutActivity.class);
        intent.putExtra("shortcut_top", top);
        intent.putExtra("shortcut_item_height", itemHeight);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(-1, -1);
    }

    @Override
    public void finish() {
        super.finish();
        // Only edit launches carry a nonzero height, so only the edit screen closes without a
        // transition animation (0, 0).
        if (shortcutItemHeight != 0) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Leaving out "shortcut_item_height" makes initView read the default 0, which picks
     * AddShortCutFragment.
     */
    public static void launchAdd(Context context, int request_code) {
        Intent intent = new Intent(context, ShortCutActivity.class);
        intent.putExtra("shortcut_top", 1);
        ((Activity) context).startActivityForResult(intent, request_code);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    public void initView(View parentView) {
        setSwipeEnabled(false);
        shortcutTop = getIntent().getIntExtra("shortcut_top", 0);
        shortcutItemHeight = getIntent().getIntExtra("shortcut_item_height", 0);
        // Example: launchAdd gives height 0 and so AddShortCutFragment. launchEdit(ctx, 300, 80,
        // rc) builds ShortCutEditFragment(300, 80). launchEdit with itemHeight 0 would also show
        // the add screen.
        ABaseFragment newFragment = shortcutItemHeight == 0 ? new AddShortCutFragment():new ShortCutEditFragment(shortcutTop,shortcutItemHeight);
        // editFragment stays null in add mode, and onBackPressed uses that to tell the two modes
        // apart.
        if (newFragment instanceof ShortCutEditFragment) {
            editFragment = (ShortCutEditFragment) newFragment;
        }
        // Because the first fragment goes on the back stack, the count is 1 while only it is
        // shown, which is the case onBackPressed finishes on.
        getSupportFragmentManager().beginTransaction().replace(R.id.dp, newFragment).addToBackStack(null).commit();
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onBackPressed(){
        // In edit mode the order is saved before closing. The save runs off the main thread and
        // the finish comes only after onResult.
        if(editFragment != null && editFragment.getItems() != null){
            // 保存数据库到排序
            AsyncTaskManager.getInstance().execute(new ShortCutActivityHost(ShortCutActivity.this) {
                @Override
                public Object doInBackground() {
                    saveItemOrder();
                    return null;
                }
                @Override
                public void onResult(Object o) {
                    // Posted from onResult, so it goes out only after every update in
                    // saveItemOrder has been issued.
                    EventUtil.post(2012);
                    // The close waits 50 ms and goes through the finisher, which gets this host
                    // object and through it the activity.
                    BrowserApplication.mainHandler.postDelayed(new ShortCutActivityFinisher(this), 50L);
                }
            });
        } else if(getSupportFragmentManager().getBackStackEntryCount() == 1){
            // super.onBackPressed is never called, so with more than one back-stack entry a back
            // press does nothing here.
            finish();
        }
    }

    /**
     * Background task of the edit screen that keeps its activity, so the finisher can close it.
     */
    public abstract static class ShortCutActivityHost extends AsyncTaskManager.TaskCallback {
        /**
         * Held so code that gets only the task, such as the finisher, can reach the activity to
         * close it.
         */
        public final ShortCutActivity activity;

        public ShortCutActivityHost(ShortCutActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Renumbers the non-null items 0, 1, 2… in list order and writes each through ShortCutDao.
     * Null entries are skipped without using up an index, so [A, null, B] stores A=0 and B=1. The
     * list's monitor is held during the loop.
     */
    private Void saveItemOrder(){
        List<ShortCutItem> items = editFragment.getItems();
        Iterator<ShortCutItem> iterator = items.iterator();
        synchronized (editFragment.getItems()) {
            int index = 0;
            while (iterator.hasNext()) {
                ShortCutItem shortCutItem = iterator.next();
                if (shortCutItem != null) {
                    shortCutItem.setIndex(index);
                    ShortCutDao.getInstance().update(shortCutItem);
                    index++;
                }
            }
        }
        return null;
    }
}
