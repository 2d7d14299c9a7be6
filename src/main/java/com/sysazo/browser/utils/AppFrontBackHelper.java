/*
 * Tells a listener when the app goes to the background and comes back, using one
 * ActivityLifecycleCallbacks that counts started minus stopped activities. onBack fires when the
 * count falls to 0, and onFront when it returns to 1 after some activity has stopped. register
 * stores the listener and installs the callbacks; unRegister removes the callbacks but keeps the
 * listener.
 */
package com.sysazo.browser.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.utils.SPUtils;

public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();
        void onBack();
    }

    public OnAppStatusListener listener;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // backFlag is set to 1 by every stop and cleared by every start and by any BrowserActivity
        // creation, so the first start at launch (count 0 to 1) never fires onFront.
        public int activityCount = 0, backFlag = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Records the launch time under "start_app" and clears backFlag. If BrowserActivity is
            // recreated on the way back from the background, the following start (count 1, flag 0)
            // therefore skips onFront.
            if (activity != null && activity instanceof BrowserActivity) {
                backFlag = 0;
                SPUtils.put("start_app", System.currentTimeMillis());
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
            //由后台重新切换到前台
            if (activityCount == 1) {
                //仅在此前有Activity停止过时通知
                if (listener != null && backFlag != 0){
                    listener.onFront();
                }
            }
            // Cleared after the check, so only a start that follows a stop can report a return to
            // the front.
            backFlag = 0;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
                if (listener != null) {
                    //APP退到后台
                    listener.onBack();
                }
            }
            backFlag = 1;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
