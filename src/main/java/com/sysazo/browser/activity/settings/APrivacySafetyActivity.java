/*
 * Shows three privacy switches, each starting from its stored value and writing back on every
 * change. Do-not-track and password saving go through BrowserSettings, with the latter stored as 1
 * or 0. Cookie acceptance is kept under its own preference key and is also applied at once to the
 * WebView CookieManager.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import app.settings.BrowserSettings;

import com.suke.widget.SwitchButton;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;

import phx.hot.browser.R;

/**
 * Privacy and safety: do not track, saving passwords and accepting cookies, each a switch that
 * stores its setting (the reset in ASettingsActivity puts them back).
 */
public class APrivacySafetyActivity extends ABaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.privacy_safety;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.zc)).setText(R.string.settings_row_privacy);
        // The title bar's left button closes the screen.
        findViewById(R.id.jt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SettingsItemView doNotTrack = findViewById(R.id.privacy_do_not_track);
        SettingsItemView savePassword = findViewById(R.id.privacy_save_password);
        SettingsItemView acceptCookies = findViewById(R.id.privacy_accept_cookies);
        // Starting states are set before any listener is attached, so showing the stored values
        // writes nothing back.
        doNotTrack.changeSelectStatus(BrowserSettings.isDoNotTrack());
        savePassword.changeSelectStatus(BrowserSettings.getSavePassword() == 1);
        // With no stored value, the cookie switch starts off.
        acceptCookies.changeSelectStatus(SPUtils.getBoolean("settings_accept_cookies", false));
        doNotTrack.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setDoNotTrack(isChecked);
            }
        });
        savePassword.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stored as an int, 1 for on and 0 for off, matching the == 1 test used when
                // reading it.
                BrowserSettings.setSavePassword(isChecked ? 1 : 0);
            }
        });
        acceptCookies.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.put("settings_accept_cookies", isChecked);
                // The preference keeps the choice, and setAcceptCookie applies it to the app's
                // shared CookieManager immediately.
                CookieManager.getInstance().setAcceptCookie(isChecked);
            }
        });
    }
}
