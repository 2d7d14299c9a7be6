/*
 * Shows the browser's main settings screen and routes taps on its items. initView fills item
 * descriptions from BrowserSettings and wires the two switch items. onResume refreshes the values
 * that other screens may have changed. onItemClick switches on the tapped view's id to open a
 * sub-screen, show a dialog, or flip a setting, and logs an analytics event in most cases.
 * resetAllSettings writes default values back through BrowserSettings, SPUtils and
 * SearchEngineUtil, empties the history and input-record stores, redraws the affected items and
 * posts EventUtil codes so other parts can react.
 */
package com.sysazo.browser.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.download.DownloadManager;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.settings.BrowserSettings;
import app.promo.dialog.UpgradeChecker;
import app.core.util.AppVersion;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.utils.DefaultBrowserSetUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.InDialogListItem;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.belbefen.adx.AdxBanner;
import com.suke.widget.SwitchButton;

import phx.hot.browser.R;

public class ASettingsActivity extends ABaseActivity {

    @Bind(R.id.tu)
    public SettingsItemView siv_clear_history;
    @Bind(R.id.u7)
    public SettingsItemView siv_search_engine;
    @Bind(R.id.t6)
    public SettingsItemView setting_item_ua;
    @Bind(R.id.ub)
    public SettingsItemView siv_sync;
    @Bind(R.id.ud)
    public SettingsItemView siv_update;
    @Bind(R.id.o0)
    public LinearLayout ll_settings;
    @Bind(R.id.jt)
    public ImageView iv_back_settings;
    @Bind(R.id.n3)
    public LinearLayout layout_title_bar;
    @Bind(R.id.zc)
    public TextView tv_title_settings;
    @Bind(R.id.o2)
    public LinearLayout ll_settings_item_child;
    @Bind(R.id.tx)
    public SettingsItemView siv_font_size;
    @Bind(R.id.u8)
    public SettingsItemView siv_set_as_default_browser;
    @Bind(R.id.u9)
    public SettingsItemView siv_set_language;
    @Bind(R.id.u2)
    public SettingsItemView siv_privacy_safety;
    @Bind(R.id.uc)
    public SettingsItemView siv_tab_view;
    @Bind(R.id.bo)
    public AdxBanner adx_banner;

    @Override
    public int getLayoutResId() {
        // Every id bound by this class and its binder must exist in this layout, or
        // findRequiredView throws during binding.
        return R.layout.aw;
    }

    @Override
    public void initView(View view) {
        adx_banner.loadAd();

        // getSelectName turns the stored selection index into the label shown beside the item.
        // onResume and resetAllSettings use the same lookup.
        siv_font_size.setDescTxt(siv_font_size.getSelectName(BrowserSettings.getFontSelected()));

        siv_tab_view.setDescTxt(siv_tab_view.getSelectName(BrowserSettings.getTabShowStyle()));

        PackageInfo packageInfo = AppVersion.getPackageInfo();
        // The version label is the versionName, a dot and the version code. For example,
        // versionName "2.0" with code 15 gives "2.0.15". If package info is null, the same code
        // gives ".15".
        siv_update.setDescTxt(new StringBuilder().append(null != packageInfo ? packageInfo.versionName : "").append(".").append(AppVersion.getVersionCode()).toString());

        // The switch stores the new state first, then logs the value read back from
        // BrowserSettings, so the event records what was actually saved.
        setting_item_ua.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton smoothSwitchButton, boolean isChecked) {
                BrowserSettings.setUaSelected(isChecked);
                AnalyticsUtil.settingsSwitchEvent("settings_ua", BrowserSettings.isUaSelected());
            }
        });
        // If the app is not the default browser yet, it asks the system to change that, then opens
        // ASetDefaultActivity after 200 ms. Otherwise it calls setDefaultBrowser directly.
        siv_set_as_default_browser.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton smoothSwitchButton, boolean isChecked) {
                // 设置默认浏览器
                if (!DefaultBrowserSetUtil.isDefaultBrowser(ASettingsActivity.this)) { // 如果没有设置默认浏览器，跳转系统
                    DefaultBrowserSetUtil.setAsDefaultBrowser(ASettingsActivity.this);
                    // The runnable is posted on the application's main handler, so it still runs
                    // after this activity closes. The isFinishing check keeps it from starting a
                    // screen from a closing activity.
                    BrowserApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                Intent intent = new Intent(ASettingsActivity.this, ASetDefaultActivity.class);
                                startActivity(intent);
                            }
                        }
                    }, 200);
                } else {
                    DefaultBrowserSetUtil.setDefaultBrowser(ASettingsActivity.this);
                }
            }
        });

        // 如果检测到更新，则显示小红点
        siv_update.setShowRedPoint(UpgradeChecker.isUpgradeAvailable());
    }

    @Override
    public void applyTheme() {
        // Each themed view is reset from resources, so a theme change reapplies the current colors
        // to the back icon, the title and both backgrounds.
        iv_back_settings.setImageResource(R.drawable.settings_back_icon);
        tv_title_settings.setTextColor(ResourceUtil.getColor(R.color.settings_title_text_color));
        layout_title_bar.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
        ll_settings.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
    }

    @OnClick(R.id.jt)
    public void onBack() {
        finish();
    }

    /**
     * The ids listed here must match those the binder wires to onItemClick. R.id.ub is listed but
     * has no case in the switch, so tapping it only builds the dialog builder below.
     */
    @OnClick({R.id.tx, R.id.tw, R.id.tz, R.id.tr, R.id.u3, R.id.tv, R.id.u4, R.id.u5, R.id.tu, R.id.u7, R.id.t6, R.id.ub, R.id.ud, R.id.u8, R.id.u9, R.id.u2, R.id.uc, R.id.ty, R.id.to})
    public void onItemClick(View view) {
        // A builder is made on every tap, but only the reset case shows it. The tab-view case
        // builds its own dialog.
        ACustomDialog.Builder dialogBuilder = new ACustomDialog.Builder(this);
        switch (view.getId()) {
            case R.id.tx:
                //show font size
                Intent fontSizeIntent = new Intent(this, ASettingDetailActivity.class);
                // ASettingDetailActivity receives the "status" extra. ASelectListActivity is
                // opened with status 1 for the search engine and 2 for the language.
                fontSizeIntent.putExtra("status", 1);
                startActivity(fontSizeIntent);
                AnalyticsUtil.logEvent("settings_font_size");
                break;
            case R.id.tw:
                //  send feedback
                sendFeedbackEmail(this, "", "");
                AnalyticsUtil.logEvent("settings_feedback");
                break;
            case R.id.tz:
                // The store URI is opened inside a try block, so a device with no app able to view
                // it only gets a printed stack trace instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tr: // ad block
                startActivity(new Intent(this, AAdBlockListActivity.class));
                AnalyticsUtil.logEvent("settings_ad_block");
                break;
            case R.id.ty: // browsing settings
                startActivity(new Intent(this, AdvancedSettingsActivity.class));
                AnalyticsUtil.logEvent("settings_browsing_settings");
                break;
            case R.id.u3:
                startActivity(new Intent(this, AQuickSearchActivity.class));
                AnalyticsUtil.logEvent("settings_quick_search_list");
                break;
            case R.id.to: // about
                // Request code 100 is checked in onActivityResult. If the about screen returns
                // RESULT_OK, this screen finishes too.
                startActivityForResult(new Intent(this, AAboutActivity.class), 100);
                AnalyticsUtil.logEvent("settings_about");
                break;
            case R.id.tv: // download
                startActivity(new Intent(this, ADownloadConfigActivity.class));
                AnalyticsUtil.logEvent("settings_download");
                break;
            case R.id.u4:
                ChannelUtil.rateUs(this);
                // The "has_5_star" flag is stored as soon as the rating page is requested,
                // whatever the user then does there.
                SPUtils.put("has_5_star", true);
                AnalyticsUtil.logEvent("settings_rate_us");
                break;
            case R.id.t6:
                // A tap on the item flips the stored value and then sets the switch to match the
                // value read back.
                BrowserSettings.setUaSelected(!BrowserSettings.isUaSelected());
                setting_item_ua.changeSelectStatus(BrowserSettings.isUaSelected());
                break;
            case R.id.u5:
                dialogBuilder.setTitle(R.string.settings_dialog_reset_all_settings);
                // Passing null as the cancel listener leaves the negative button without any extra
                // action.
                dialogBuilder.setNegativeButton(R.string.settings_dialog_cancel, null);
                dialogBuilder.setPositiveButton(R.string.settings_dialog_confirm, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {
                        // The dialog is dismissed before the reset, which redraws this screen's
                        // items and shows a toast at its end.
                        dialog.dismiss();
                        resetSettingsFor(ASettingsActivity.this);
                        EventUtil.post(5015);
                    }
                });
                dialogBuilder.create().show();
                AnalyticsUtil.logEvent("settings_restore_default");
                break;
            case R.id.ud:
                // When an upgrade is reported, the user is sent through the same
                // ChannelUtil.rateUs call as the rate item. Otherwise only a toast is shown.
                if (UpgradeChecker.isUpgradeAvailable()) {
                    XToast.showToast(R.string.update_has_new_version);
                    ChannelUtil.rateUs(this);
                } else {
                    XToast.showToast(R.string.update_current_recent_new);
                }
                AnalyticsUtil.logEvent("settings_update");
                break;
            case R.id.tu: // clear history
                startActivity(new Intent(this, AClearDataActivity.class));
                AnalyticsUtil.logEvent("settings_clear_history");
                break;
            case R.id.u7:
                //show search engine list
                Intent enginIntent = new Intent(this, ASelectListActivity.class);
                enginIntent.putExtra("status", 1);
                startActivity(enginIntent);
                AnalyticsUtil.logEvent("settings_default_search_engine");
                break;
            case R.id.u8: // set as default
                if (!DefaultBrowserSetUtil.isDefaultBrowser(this)) {
                    DefaultBrowserSetUtil.setAsDefaultBrowser(this);
                    BrowserApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                Intent intent = new Intent(ASettingsActivity.this, ASetDefaultActivity.class);
                                startActivity(intent);
                            }
                        }
                    }, 200);
                } else {
                    DefaultBrowserSetUtil.setDefaultBrowser(this);
                }
                AnalyticsUtil.logEvent("settings_set_as_default_browser");
                break;
            case R.id.u9:
                //show language list
                Intent languageIntent = new Intent(this, ASelectListActivity.class);
                languageIntent.putExtra("status", 2);
                startActivity(languageIntent);
                AnalyticsUtil.logEvent("settings_language");
                break;
            case R.id.u2:
                // goto privacy
                startActivity(new Intent(this, APrivacySafetyActivity.class));
                AnalyticsUtil.logEvent("settings_privacy_safety");
                break;
            case R.id.uc: // tab view
                // The tab-view dialog uses a new builder that lists the choices from
                // getItemChildList("tab_show_style"), so the shared dialogBuilder is not used
                // here.
                new ACustomDialog.Builder(this)
                        .setNegativeButton(R.string.settings_dialog_cancel, null)
                        .setRecyclerData(siv_tab_view.getItemChildList("tab_show_style"), new ACustomDialog.OnItemClick() {
                            @Override
                            public void onItemClick(InDialogListItem newPos) {
                                // The chosen item's id is stored as the tab style index. The same
                                // index is then turned back into the label through getSelectName.
                                int pos = newPos.getId();
                                BrowserSettings.setTabShowStyle(pos);
                                String posName = siv_tab_view.getSelectName(pos);
                                siv_tab_view.setDescTxt(posName);
                                EventUtil.post(5008);
                            }
                        })
                        .create().show();
                AnalyticsUtil.logEvent("settings_tab_view");
                break;
        }

    }

    /**
     * EventInfo events reach this screen but cause no action here.
     */
    @Override
    public void onEvent(EventInfo event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Night mode is reapplied on every resume, so a change made on another screen shows when
        // the user returns here.
        BrowserSettings.applyNightMode(this, BrowserSettings.isNightMode());
        // The fields are null before binding and after unbind, so each refresh checks its view
        // first.
        if (null != siv_search_engine) {
            siv_search_engine.setDescTxt(SearchEngineUtil.getCurrentEngineName());
        }
        if (null != setting_item_ua) {
            setting_item_ua.changeSelectStatus(BrowserSettings.isUaSelected());
        }
        if (null != siv_set_as_default_browser) {
            // The switch shows isMyselfToDefault, while the tap handlers decide with
            // isDefaultBrowser.
            siv_set_as_default_browser.changeSelectStatus(DefaultBrowserSetUtil.isMyselfToDefault(this));
        }
        if (null != siv_font_size) {
            siv_font_size.setDescTxt(siv_font_size.getSelectName(BrowserSettings.getFontSelected()));
        }
        if (null != siv_set_language) {
            siv_set_language.setDescTxt(BrowserSettings.getLanguageName());
        }
    }

    /**
     * The address goes in EXTRA_EMAIL and the "mailto:" URI with ACTION_SENDTO limits the handlers
     * to email apps. The body holds the app name and a version string, and a chooser with the
     * given title lets the user pick the app.
     */
    public static void sendFeedbackEmail(Activity activity, String appChooserTitle, String emailType) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));

        String aEmailList[] = {"feedback@mail.example"};

        emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailType);
        emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.app_name) + " v1.4.7");
        activity.startActivity(Intent.createChooser(emailIntent, appChooserTitle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the about screen's request code 100 with RESULT_OK closes settings. Other results
        // are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called directly instead of super.onBackPressed.
        finish();
    }

    /**
     * Resets all settings data of the given activity.
     */
    public static void resetSettingsFor(ASettingsActivity aSettingsActivity) {
        // A static entry point that lets the dialog listener in onItemClick reset this activity's
        // settings.
        aSettingsActivity.resetAllSettings();
    }

    public final void resetAllSettings() {
        // Font selection index 2 is the default written here. The matching label is redrawn
        // further down.
        BrowserSettings.setFontSelected(2);

        BrowserSettings.setUaSelected(false);

        SearchEngineUtil.setDefaultEngine(-1);
        // EventUtil.post(5010) sits inside the loop, so listeners receive it once per entry in
        // sideKeys, or not at all when that array is empty.
        for (int i = 0; i < BrowserSettings.sideKeys.length; i++) {
            SPUtils.put(BrowserSettings.sideKeys[i], false);
            EventUtil.post(5010);
        }

        // Every entry in clearDataItems is set to false through setBooleanSetting.
        for (int j = 0; j < BrowserSettings.clearDataItems.length; j++) {
            BrowserSettings.setBooleanSetting(BrowserSettings.clearDataItems[j], false);
        }
        SPUtils.put("settings_accept_cookies", false);
        EventUtil.post(5011);
        BrowserSettings.setFullScreen(this, false);
        BrowserSettings.setSlideEnable(true);
        BrowserSettings.applyNightMode(this, false);
        BrowserSettings.setPicMode(0);
        BrowserSettings.setIncognito(false);
        BrowserSettings.setBrightness(false);
        BrowserSettings.setAdBlock(false);
        BrowserSettings.setRecoveryHistory(true);
        BrowserSettings.setExitClearHistory(false);
        BrowserSettings.setMsgNotification(true);
        SPUtils.put("toolbar_style_index", 0);
        EventUtil.post(5028);
        BrowserSettings.setQuickSearch(false);
        BrowserSettings.setSavePassword(0);
        // Stored browsing history and recent inputs are cleared for good. Nothing here keeps a
        // copy.
        HistoryDao.getInstance().clearAll();
        InputRecentDao.getInstance().clearAll();
        SPUtils.put("status_crash_log", true);
        SPUtils.put("status_user_experiencing", true);

        // This call comes after setDefaultEngine(-1) above, so index 0 is the engine left stored.
        SearchEngineUtil.setDefaultEngine( 0);

        BrowserSettings.setTabShowStyle(0);
        // The item labels are redrawn only after all the setters above, so each one reads the
        // value just written.
        siv_font_size.setDescTxt(siv_font_size.getSelectName(BrowserSettings.getFontSelected()));
        siv_tab_view.setDescTxt(siv_tab_view.getSelectName(BrowserSettings.getTabShowStyle()));
        siv_search_engine.setDescTxt(SearchEngineUtil.getCurrentEngineName());
        setting_item_ua.changeSelectStatus(false);
        BrowserSettings.setDownloadTaskNum(2);
        // The running engine takes the new task number at once, as the download settings screen does.
        DownloadManager manager = DownloadManager.getInstance();
        if (manager.config != null) {
            // The running config gets one more than the stored value. With the 2 written above,
            // taskNum becomes 3. If config is null, only the stored setting changes.
            manager.config.taskNum = BrowserSettings.getDownloadTaskNum() + 1;
            // The new config is applied on the download manager's own executor, not on the UI
            // thread.
            manager.executor.execute(new DownloadManager.UpdateConfigTask(manager));
        }
        BrowserSettings.resetDownloadPath();
        // This comes after the earlier setAdBlock(false), so true is the value left stored.
        BrowserSettings.setAdBlock(true);
        BrowserSettings.setAdBlockTips(true);
        BrowserSettings.setDoNotTrack(false);
        // The toast is shown only after every write and refresh above has run.
        XToast.showToast(R.string.base_done);
    }
}
