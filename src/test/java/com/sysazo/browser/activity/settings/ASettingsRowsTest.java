/*
 * Two Robolectric tests for settings rows. The first moves stored settings away from their
 * defaults and seeds history and an input. It then confirms the reset dialog and checks that every
 * value is back, that both tables are empty and that the rows already show the defaults. The
 * second opens the privacy and quick-search screens from their rows and flips switches through
 * flip. It checks the stored flags, the cookie manager and that the quick-search service is
 * started and then stopped.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.service.QuickSearchService;
import com.sysazo.browser.utils.SearchEngineUtil;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ASettingsRowsTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    /** A tap on the row's switch (animated: the listener fires when it ends). */
    static void flip(SettingsItemView row) {
        row.switchButton.toggle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void resetPutsTheListedKeysBackAndClearsHistoryAndInputs() {
        // Each value set here differs from what the reset writes, so a key the reset skipped fails
        // its assert below.
        BrowserSettings.setFontSelected(4);
        BrowserSettings.setUaSelected(true);
        BrowserSettings.setTabShowStyle(1);
        SearchEngineUtil.setDefaultEngine(2);
        BrowserSettings.setDoNotTrack(true);
        BrowserSettings.setSavePassword(1);
        SPUtils.put("status_crash_log", false);
        SPUtils.put("toolbar_style_index", 1);
        TestBrowser.addVisitAndInput();

        ASettingsActivity settings = browser.launch(ASettingsActivity.class, null).get();
        settings.findViewById(R.id.u5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();

        assertEquals(2, BrowserSettings.getFontSelected());
        assertFalse(BrowserSettings.isUaSelected());
        assertEquals(0, BrowserSettings.getTabShowStyle());
        assertEquals(0, BrowserSettings.getSearchEngines());
        assertFalse(BrowserSettings.isDoNotTrack());
        assertEquals(0, BrowserSettings.getSavePassword());
        // The fallbacks false and -1 are the opposite of the expected values, so these checks fail
        // if the keys were merely removed rather than reset.
        assertTrue(SPUtils.getBoolean("status_crash_log", false));
        assertEquals(0, SPUtils.getInt("toolbar_style_index", -1));
        assertEquals(0, HistoryDao.getInstance().findPage(1).size());
        assertEquals(0, InputRecentDao.getInstance().findRecent().size());
        // The rows show the defaults at once.
        assertEquals(settings.siv_font_size.getSelectName(2), settings.siv_font_size.tv_desc.getText().toString());
        assertFalse(settings.setting_item_ua.isChecked());
    }

    @Test
    public void privacyAndQuickSearchRowsOpenScreensWhoseSwitchesTakeEffect() {
        Application app = RuntimeEnvironment.getApplication();
        browser.start(new Intent(Intent.ACTION_MAIN));
        ASettingsActivity settings = browser.launch(ASettingsActivity.class, null).get();

        settings.findViewById(R.id.u2).performClick();
        ShadowLooper.idleMainLooper();
        Intent privacyIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(APrivacySafetyActivity.class.getName(), privacyIntent.getComponent().getClassName());
        APrivacySafetyActivity privacy = browser.launch(APrivacySafetyActivity.class, privacyIntent).get();
        flip(privacy.findViewById(R.id.privacy_do_not_track));
        flip(privacy.findViewById(R.id.privacy_accept_cookies));
        assertTrue(BrowserSettings.isDoNotTrack());
        assertTrue(SPUtils.getBoolean("settings_accept_cookies", false));
        // Besides the stored flag, the WebView CookieManager itself must report acceptCookie true,
        // so the switch is applied and not only saved.
        assertTrue(CookieManager.getInstance().acceptCookie());

        // The quick-search switch stores the setting and the browser starts / stops the notification's service.
        settings.findViewById(R.id.u3).performClick();
        Intent quickIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AQuickSearchActivity.class.getName(), quickIntent.getComponent().getClassName());
        AQuickSearchActivity quick = browser.launch(AQuickSearchActivity.class, quickIntent).get();
        // Drops service starts recorded so far, so the next started or stopped service read below
        // belongs to the switch.
        shadowOf(app).clearStartedServices();
        SettingsItemView row = quick.findViewById(R.id.quick_search_switch);
        flip(row);
        assertTrue(BrowserSettings.isQuickSearch());
        // The first flip turns the setting on, and the next started service must be
        // QuickSearchService.
        assertEquals(QuickSearchService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        flip(row);
        assertFalse(BrowserSettings.isQuickSearch());
        // The second flip turns it off, and the matching stop request is read from the
        // stopped-services queue.
        assertEquals(QuickSearchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
