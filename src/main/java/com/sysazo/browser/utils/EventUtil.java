/*
 * Funnels every post overload into the four-argument post, which wraps code, text, object and
 * bundle in an EventInfo and posts it on the default EventBus. The one exception is code 4003 with
 * a Play Store web URL, which is opened in the Play Store app instead of being posted.
 */
package com.sysazo.browser.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.EventInfo;

public class EventUtil {

    /**
     * post事件
     */
    public static void post(int code) {
        post(code, null,null, null);
    }
    /**
     * post事件
     * @param bundle 事件传递bundle
     */
    public static void post(int code, Bundle bundle) {
        post(code, null,null, bundle);
    }
    /**
     * post事件
     * @param eventInfo 事件信息类
     */
    public static void post(int code, Object eventInfo) {
        post(code, null,eventInfo, null);
    }
    /**
     * post事件
     * @param eventInfo 事件信息类
     */
    public static void post(int code, String eventInfo) {
        post(code, eventInfo,null, null);
    }
    /**
     * post事件
     * @param eventInfo 事件信息
     */
    public static void post(int code, String eventInfo, Object object) {
        post(code, eventInfo,object, null);
    }
    /**
     * post事件
     */
    public static void post(int code, String content, Bundle bundle) {
        post(code, content,null, bundle);
    }

    /**
     * post事件
     * @param code 事件code
     * @param content 事件传递文本
     * @param object 事件传递对象
     * @param bundle 事件传递bundle
     */
    public static void post(int code, String content, Object object, Bundle bundle) {
        if(code == 4003 && content != null && content.startsWith("https://play.google.com/store/apps/")){
            String marketUrl = content.replaceAll("https://play.google.com/store/apps/", "market://");
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BrowserApplication.getAppContext().startActivity(intent);
                return;
            }catch (Exception e){
                LogUtil.log(e);
            }
            // 不能跳到谷歌市场，则走原逻辑
        }
        EventBus.getDefault().post(new EventInfo(code, content, object, bundle));
    }
}
