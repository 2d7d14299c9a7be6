/*
 * Shows a bottom overlay strip for copied text when that text looks like a web address and
 * ABaseActivity.activeCount is zero or less. The text arrives in the "clipboard_url" extra of each
 * start command. Every start enters the foreground with an empty notification, and leaves it at
 * once when the intent is null. Each start also re-arms a five-minute Handler timer whose run()
 * stops the service, so the service stops five minutes after the last start. canShow is cleared
 * once a strip is added, and this class sets it back only when adding fails.
 */
package com.sysazo.browser.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.clipboard.ClipboardHideTask;
import app.clipboard.ClipboardSearchClickListener;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;

import java.util.regex.Pattern;

import phx.hot.browser.R;

public class ClipBoardListenerService extends Service implements Runnable {

    public WindowManager windowManager;
    public Handler handler;
    /**
     * Gate that lets at most one strip be added while it is false; reset here only in the addView
     * failure path.
     */
    public boolean canShow = true;

    /**
     * On API 26 and up, start=true creates or updates the minimum-importance "clipboard" channel
     * and enters the foreground under id 0xffffE, and start=false removes that notification. Below
     * API 26 the method does nothing.
     */
    public final void updateForeground(boolean start) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (start) {
                String CHANNEL_ID = "clipboard";
                String CHANNEL_NAME = getResources().getString(R.string.settings_about_notification);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_MIN);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);

                Notification notification = new Notification.Builder(this, CHANNEL_ID).build();
                startForeground(0xffffE, notification);
            } else {
                stopForeground(true);
            }
        }
    }

    @Override
    public void onCreate() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent clipData, int flags, int startId) {

        updateForeground(true);

        if (clipData == null) {
            updateForeground(false);
        } else {
            String content = clipData.getStringExtra("clipboard_url");
            // Only non-empty text is trimmed, so a null extra stays null and fails the isEmpty
            // test below.
            if (!TextUtils.isEmpty(content)) content = content.trim();
            if(canShow && windowManager != null && !TextUtils.isEmpty(content) &&
                    ABaseActivity.activeCount <= 0){
                Pattern patternURL = Pattern.compile("(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*");
                String u = content.startsWith("http") ? content : "http://" + content;
                if (patternURL.matcher(u).matches()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        WindowManager.LayoutParams params;
                        // API 26 and up must use the application-overlay window type; older
                        // versions use the toast type.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        }else{
                            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
                        }

                        // Not focusable, so the strip does not take key input from the app
                        // underneath it.
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = (int) getResources().getDimension(R.dimen.clipboard_search_height);
                        params.windowAnimations = R.style.clipboard_search_animation;
                        params.gravity = Gravity.BOTTOM;

                        View searchView = View.inflate(this, R.layout.clipboard_search_view, null);
                        TextView searchUrl = searchView.findViewById(R.id.clipboard_search_url);
                        searchUrl.setText(content);
                        // addView can throw, for example without overlay permission; the gate is
                        // then restored and the service stops itself.
                        try {
                            windowManager.addView(searchView, params);
                            canShow = false;
                            AnalyticsUtil.logEvent("clipboard_search_show");
                        } catch (Exception e) {
                            e.printStackTrace();
                            canShow = true;
                            ClipBoardListenerService.this.stopSelf();
                        }

                        searchView.setOnClickListener(new ClipboardSearchClickListener(this, searchView, content));
                        // ClipboardHideTask receives the view and runs 3500 ms later on the same
                        // Handler.
                        handler.postDelayed(new ClipboardHideTask(this, searchView), 3500);
                    }
                }
            }
        }

        // Removing the pending stop first means repeated starts push the stop back rather than
        // stacking; 60 * 5 * 1000 = 300000 ms.
        handler.removeCallbacks(this);
        long CLIPBOARD_INTERVAL = 60 * 5 * 1000;
        handler.postDelayed(this, CLIPBOARD_INTERVAL);

        return super.onStartCommand(clipData, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void run() {
        stopSelf();
    }
}
