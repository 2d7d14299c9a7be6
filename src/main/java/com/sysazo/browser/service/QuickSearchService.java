/*
 * Keeps an ongoing foreground notification holding a quick-search bar, filled with a trending word
 * that changes every 60 seconds. Words come from a JSON list cached in preferences under
 * "hot_google_word_content" and parsed once into trendsList. The position is saved as
 * "quick_search_count", so the rotation continues after a restart. onStartCommand, the Handler
 * tick in run() and EventBus event 5014 each show the next word, then clear and re-post run() for
 * 60 s, so at most one tick is pending. onCreate registers with EventBus and creates the channel,
 * and onDestroy undoes both and cancels the tick.
 */
package com.sysazo.browser.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.common.DeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.GoogleTrendsItem;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.utils.SPUtils;

import java.util.List;

import phx.hot.browser.R;

public class QuickSearchService extends Service implements Runnable {

    public Handler handler;
    public List<GoogleTrendsItem> trendsList;

    /**
     * Non-empty content goes both into the text view and into the "quick_search" extra for
     * BrowserActivity. Empty or null content sends "" and leaves the layout's default text. The
     * fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each build
     * replaces its extras with the newest word.
     */
    public Notification buildNotification(String content) {
        RemoteViews remoteViews = new RemoteViews(this
                .getPackageName(), R.layout.notification_quick_search);

        Bitmap engine = SearchEngineUtil.getCurrentEngineBitmap();
        remoteViews.setImageViewBitmap(R.id.quick_search_engine_icon, engine);

        //PendingIntent
        Intent notificationIntent = new Intent(this, BrowserActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(content)){
            bundle.putString("quick_search", content);
            remoteViews.setTextViewText(R.id.quick_search_text, content);
        }else{
            bundle.putString("quick_search", "");
        }
        notificationIntent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0xFFFFD, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Uses the "quick_search" channel id that onCreate creates on API 26 and up.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "quick_search");
        //设置在通知栏内容的RemoteViews对象，相当于通知的内容区域
        mBuilder.setContent(remoteViews)
                //设置不可取消通知
                .setOngoing(true)
                //设置通知优先级别
                .setPriority(NotificationCompat.PRIORITY_MAX)
                //设置此通知显示的小图标
                .setSmallIcon(R.drawable.icon_notification_quick_search)
                .setGroup("quick_search")
                .setSound(null)
                //设置PendingIntent
                .setContentIntent(pendingIntent);

        return mBuilder.build();
    }

    public final void showNotification(String content) {
        // Reusing id 0xFFFFD replaces the shown notification in place, so rotation never stacks
        // several notifications.
        startForeground(0xFFFFD, buildNotification(content));
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        handler = new Handler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "quick_search";
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel nc = notificationManager.getNotificationChannel(CHANNEL_ID);
            // The channel is created only if it does not exist yet, so settings the user has
            // changed on it are kept. The group and the channel share the id "quick_search", and
            // sound is off so word changes are silent.
            if (nc == null) {
                CharSequence CHANNEL_NAME = getResources().getString(R.string.settings_quick_search);
                NotificationChannelGroup group = new NotificationChannelGroup(CHANNEL_ID, CHANNEL_NAME);
                notificationManager.createNotificationChannelGroup(group);

                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.setGroup(CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // false leaves the foreground state but keeps the notification posted.
        stopForeground(false);
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventInfo event) {
        // Only id 5014 is handled; any other event is ignored.
        switch (event.getId()){
            case 5014:
                showNotification(nextTrendWord());
                handler.removeCallbacks(this);
                handler.postDelayed(this, 60000);
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null){
            String quick_search = intent.getStringExtra("quick_search");
            // The "update" extra sets the position back to 0 and drops the parsed list, so the
            // next call re-reads the cached JSON and starts from the first word.
            if(!TextUtils.isEmpty(quick_search) && TextUtils.equals("update", quick_search)){
                SPUtils.put("quick_search_count", 0);
                trendsList = null;
            }
        }

        showNotification(nextTrendWord());
        handler.removeCallbacks(this);
        handler.postDelayed(this, 60000);
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above covers.
        return START_STICKY;
    }

    @Override
    public void run() {
        showNotification(nextTrendWord());
        handler.removeCallbacks(this);
        handler.postDelayed(this, 60000);
    }

    /**
     * Returns the title at the stored index and stores index + 1. An index at or past the end
     * returns item 0 and stores 1: with 3 items and a stored 3, item 0 comes back and 1 is stored.
     * This returns null when nothing is cached or anything throws.
     */
    public String nextTrendWord(){
        String keyword = null;
        try{
            // The list is parsed only while it is null. If nothing is cached it stays null, this
            // call returns null, and the next call tries to read it again.
            if(trendsList == null){
                String trendsContent = SPUtils.getString("hot_google_word_content", "");
                if(!TextUtils.isEmpty(trendsContent)){
                    trendsList = JSON.parseArray(trendsContent, GoogleTrendsItem.class);
                }
            }

            if(!DeviceUtil.isEmpty(trendsList)){
                int count = SPUtils.getInt("quick_search_count", 0);
                int last;
                if(count < trendsList.size()){
                    keyword = trendsList.get(count).title;
                    last = count + 1;
                }else{
                    last = 1;
                    keyword = trendsList.get(0).title;
                }
                SPUtils.put("quick_search_count", last);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        return keyword;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
