/*
 * Binds one switch to the BrowserSettings quick-search value. The switch starts at the stored
 * value, and every change is passed straight to setQuickSearch.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.TextView;

import app.settings.BrowserSettings;

import com.suke.widget.SwitchButton;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.widget.settings.SettingsItemView;

import phx.hot.browser.R;

/**
 * The quick-search notification switch. BrowserSettings.setQuickSearch posts 5030, on which the
 * browser starts or stops the notification's service.
 */
public class AQuickSearchActivity extends ABaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.quick_search_settings;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.zc)).setText(R.string.settings_row_quick_search);
        // The title bar's left button closes the screen.
        findViewById(R.id.jt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SettingsItemView quickSearch = findViewById(R.id.quick_search_switch);
        // Set before the listener exists, so showing the stored value does not call
        // setQuickSearch.
        quickSearch.changeSelectStatus(BrowserSettings.isQuickSearch());
        quickSearch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setQuickSearch(isChecked);
            }
        });
    }
}
