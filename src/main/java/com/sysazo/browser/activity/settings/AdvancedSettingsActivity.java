/*
 * Shows the advanced browser settings: four toggle rows for slide, restoring history, clearing
 * history on exit and forced zoom, each backed by a BrowserSettings flag. initView copies each
 * stored flag into its row, then registers a switch listener that writes the switch state back to
 * BrowserSettings. A tap on a row goes through onItemClick, which inverts the stored flag, shows
 * the new value in the row and reports it to analytics. Forced zoom also acts at once on the
 * current tab's web view, injecting a zoom script or reloading the page.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.BrowserSettings;
import app.tab.TabManager;
import app.browser.core.webview.script.PageEventReporter;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.suke.widget.SwitchButton;

import phx.hot.browser.R;

public class AdvancedSettingsActivity extends ABaseActivity {

    /**
     * These fields are filled by AdvancedSettingsActivity$$ViewBinder using the same ids and are
     * null after its unbind.
     */
    @Bind(R.id.jt)
    public ImageView iv_back_settings;

    @Bind(R.id.zc)
    public TextView tv_title_settings;

    @Bind(R.id.ji)
    public SettingsItemView item_settings_view_slide_enable;

    @Bind(R.id.jh)
    public SettingsItemView item_settings_view_recovery_history;

    @Bind(R.id.je)
    public SettingsItemView item_settings_view_exit_clear_history;

    @Bind(R.id.jg)
    public SettingsItemView item_settings_view_forced_zoom;

    @Bind(R.id.o0)
    public LinearLayout ll_settings;

    @Bind(R.id.o2)
    public LinearLayout ll_settings_item_child;

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    public void applyTheme() {
        // Only the back icon, title colour and page background are themed; the rows keep their own
        // styling.
        iv_back_settings.setImageResource(R.drawable.settings_back_icon);
        tv_title_settings.setTextColor(ResourceUtil.getColor(R.color.settings_title_text_color));
        ll_settings.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
    }

    @Override
    public void onEvent(EventInfo event) {
    }

    @Override
    public void initView(View root) {
        // Rows are seeded before any listener is registered, so setting their starting state does
        // not run the write-back or web view code below.
        item_settings_view_slide_enable.changeSelectStatus(BrowserSettings.isSlideEnabled());
        item_settings_view_recovery_history.changeSelectStatus(BrowserSettings.isRecoveryHistoryEnabled());
        item_settings_view_exit_clear_history.changeSelectStatus(BrowserSettings.isExitClearHistory());
        item_settings_view_forced_zoom.changeSelectStatus(BrowserSettings.isForcedZoom());

        item_settings_view_slide_enable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The switch state goes straight into storage with no analytics event; only the
                // row tap in onItemClick reports one.
                BrowserSettings.setSlideEnable(isChecked);
            }
        });

        item_settings_view_recovery_history.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setRecoveryHistory(isChecked);
            }
        });

        item_settings_view_exit_clear_history.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setExitClearHistory(isChecked);
            }
        });

        item_settings_view_forced_zoom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The flag is stored first, so it is saved even when no tab is open and the web
                // view step below is skipped.
                BrowserSettings.setForcedZoom(isChecked);
                MixedWebView currentWebView = TabManager.getInstance(AdvancedSettingsActivity.this).getCurrentWebView();
                if (currentWebView != null) {
                    if (isChecked) {
                        PageEventReporter.reportForcedZoom();
                        // Adds a viewport meta tag that allows the user to scale the page
                        String ScaleScript = "try{if(document.getElementsByTagName('meta')['viewport']){var meta=document.createElement(\"meta\");meta.id=\"custom_meta\";meta.setAttribute('name','viewport');meta.setAttribute('content','width=device-width, user-scalable=yes');var o=document.getElementsByTagName(\"head\");if(o.length>0&&o[0].appendChild(meta)){}}}catch(e){console.log('e==='+e)}";
                        // The script acts only when the page already has a meta element named or
                        // with id viewport; it then appends a second viewport tag to head, and any
                        // exception is caught and logged to the page console.
                        currentWebView.evaluateJs(ScaleScript);
                    } else {
                        // Turning zoom off reloads the page, which drops any injected viewport tag
                        // and lets the page's own viewport apply again.
                        currentWebView.reload();
                    }
                }
            }
        });

        tv_title_settings.setText(R.string.settings_advanced);

        // Back simply finishes the activity; settings are already saved by the listeners, so
        // nothing is written here.
        iv_back_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each branch writes the inverted flag first, then reads it back for both the row and the
     * analytics event, so both show the stored value. For example, if slide is stored as true, the
     * flag becomes false, the row is set to false and settings_slide_enable is reported as false.
     * Unlike the forced zoom switch listener, the forced zoom branch here touches no web view
     * itself.
     */
    @OnClick({R.id.ji, R.id.jh, R.id.je, R.id.jg})
    public void onItemClick(View view) {
        // Ids other than these four fall through with no effect.
        switch (view.getId()) {
            case R.id.ji:
                BrowserSettings.setSlideEnable(!BrowserSettings.isSlideEnabled());
                item_settings_view_slide_enable.changeSelectStatus(BrowserSettings.isSlideEnabled());
                AnalyticsUtil.settingsSwitchEvent("settings_slide_enable", BrowserSettings.isSlideEnabled());
                break;
            case R.id.jh:
                BrowserSettings.setRecoveryHistory(!BrowserSettings.isRecoveryHistoryEnabled());
                item_settings_view_recovery_history.changeSelectStatus(BrowserSettings.isRecoveryHistoryEnabled());
                AnalyticsUtil.settingsSwitchEvent("settings_restore_last_opened_page", BrowserSettings.isRecoveryHistoryEnabled());
                break;
            case R.id.je:
                BrowserSettings.setExitClearHistory(!BrowserSettings.isExitClearHistory());
                item_settings_view_exit_clear_history.changeSelectStatus(BrowserSettings.isExitClearHistory());
                AnalyticsUtil.settingsSwitchEvent("settings_back_clear_data", BrowserSettings.isExitClearHistory());
                break;
            case R.id.jg:
                BrowserSettings.setForcedZoom(!BrowserSettings.isForcedZoom());
                item_settings_view_forced_zoom.changeSelectStatus(BrowserSettings.isForcedZoom());
                AnalyticsUtil.settingsSwitchEvent("settings_forced_zoom", BrowserSettings.isForcedZoom());
                break;
        }
    }

}
