package com.sysazo.browser.adx;

import android.app.Activity;
import android.app.AlertDialog;

import app.settings.RemoteConfig;
import app.state.AppFlags;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.utils.SPUtils;

import phx.hot.browser.R;

/**
 * The house promotion of the remote "adx_dialog_content" (its "title" and "content"), shown once
 * per config "version" (AppFlags.tag): showing it sets SP adx_has_show_&lt;version&gt;.
 */
public class AdxDialog {

    public void show(Activity activity, String tag) {
        // BrowserActivity shows it only after this config parsed with "switch" on.
        JSONObject js = JSON.parseObject(RemoteConfig.getInstance().getString2("adx_dialog_content"));
        new AlertDialog.Builder(activity)
                .setTitle(js.getString("title"))
                .setMessage(js.getString("content"))
                .setPositiveButton(R.string.base_ok, null)
                .show();
        SPUtils.put("adx_has_show_" + AppFlags.tag, true);
    }
}
