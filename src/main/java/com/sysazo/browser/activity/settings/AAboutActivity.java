/*
 * Drives the About screen: a version row, a row that opens PrivacyPolicyDetailActivity, and three
 * switch rows whose states are kept in stored settings. initView fills the rows and restores each
 * switch from its stored value. Taps on the rows and on the switches themselves write the new
 * state back. Ten taps on the version row open DeveloperActivity.
 */
package com.sysazo.browser.activity.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.BrowserSettings;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.activity.PrivacyPolicyDetailActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.suke.widget.SwitchButton;

import phx.hot.browser.R;

public class AAboutActivity extends ABaseActivity implements View.OnClickListener {

    @Bind(R.id.l)
    public ImageView about_logo;
    @Bind(R.id.m)
    public SettingsItemView aboutVersion;
    @Bind(R.id.zc)
    public TextView title;
    @Bind(R.id.k)
    public SettingsItemView agreeLayout;
    @Bind(R.id.a00)
    public SettingsItemView user_experiencing;
    @Bind(R.id.dv)
    public SettingsItemView crash_log;
    @Bind(R.id.p_)
    public SettingsItemView msg_notification;

    /**
     * The bound back view and the system back key both just close the screen.
     */
    @OnClick(R.id.jt)
    public void onBack(View b) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Receives the debounced clicks that the binder routes from the version row and the three
     * switch rows.
     */
    @OnClick({R.id.m, R.id.dv, R.id.p_, R.id.a00})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m:
                // The counter is an instance field and resets after the developer screen opens, so
                // every tenth tap opens it; a new instance of this screen starts counting from 0.
                versionTapCount++;
                if (versionTapCount >= 10) {
                    versionTapCount = 0;
                    startActivity(new Intent(this, DeveloperActivity.class));
                }
                break;
            case R.id.a00:
                // The row flips its own switch and stores the state it now shows; the
                // checked-change listener from initView writes the same key.
                user_experiencing.changeSelectStatus(!user_experiencing.isChecked());
                SPUtils.put("status_user_experiencing", user_experiencing.isChecked());
                break;
            case R.id.dv:
                crash_log.changeSelectStatus(!crash_log.isChecked());
                SPUtils.put("status_crash_log", crash_log.isChecked());
                break;
            case R.id.p_:
                // Both calls read the state from before the flip, so the stored setting and the
                // switch end up equal; AnalyticsUtil then receives the value just stored.
                BrowserSettings.setMsgNotification(!msg_notification.isChecked());
                msg_notification.changeSelectStatus(!msg_notification.isChecked());
                AnalyticsUtil.closePushMessageEvent(BrowserSettings.isMsgNotificationEnabled());
                break;
        }
    }

    @Override
    public int getLayoutId(){

        return R.layout.a2;
    }

    @Override
    public void initData() {
    }


    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    public int versionTapCount = 0;



    @Override
    public void initView(View view) {

        title.setText(R.string.settings_about_copyright_title);

        // Used if the package lookup fails. Otherwise versionName and versionCode are joined with
        // a dot, so name 2.3 and code 45 give 2.3.45.
        String version = "1.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName + "." + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        aboutVersion.setDescTxt(version);
        aboutVersion.setTextSize(0, R.dimen.bm);
        agreeLayout.setTextSize(0, R.dimen.bm);

        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AAboutActivity.this, PrivacyPolicyDetailActivity.class));
            }
        });

        // A key that has never been stored counts as on.
        user_experiencing.changeSelectStatus(SPUtils.getBoolean("status_user_experiencing", true));
        crash_log.changeSelectStatus(SPUtils.getBoolean("status_crash_log", true));
        msg_notification.changeSelectStatus(BrowserSettings.isMsgNotificationEnabled());

        // Toggling a switch directly stores the new state under the same keys that the row clicks
        // use.
        user_experiencing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.put("status_user_experiencing", isChecked);
            }
        });
        crash_log.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.put("status_crash_log", isChecked);
            }
        });
        msg_notification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setMsgNotification(isChecked);
            }
        });

    }

}
