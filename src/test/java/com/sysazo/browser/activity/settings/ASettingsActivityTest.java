/*
 * Robolectric tests of settings rows. The desktop-mode test subscribes an Events collector on the
 * default EventBus and checks that both the switch and the row store the setting and post event
 * 5013, the row only once. The list tests use openList to reach ASelectListActivity from a row and
 * choose a search engine or a language. A new language asks for confirmation, stores its name and
 * restarts through SplashActivity with a cleared task. The Brazilian entry must yield the pt-BR
 * locale.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.SplashActivity;
import com.sysazo.browser.bean.LanguageItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.ChangeLanguageUtil;
import com.sysazo.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ASettingsActivityTest {

    public static class Events {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void on(EventInfo info) {
            ids.add(info.getId());
        }
    }

    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void desktopSwitchAndRowStoreTheSettingAndTellThePage() {
        ASettingsActivity activity = Robolectric.buildActivity(ASettingsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.menu_settings), activity.tv_title_settings.getText().toString());
        Events events = new Events();
        // Registered only for this test and unregistered in finally, so later tests on the shared
        // default bus do not feed it.
        EventBus.getDefault().register(events);
        try {
            activity.setting_item_ua.switchButton.toggle();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(SPUtils.getBoolean("settings_ua_selected_v1", false));
            assertTrue(events.ids.contains(5013));

            // The row flips it back; its switch follows without firing again.
            events.ids.clear();
            activity.findViewById(R.id.t6).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(BrowserSettings.isUaSelected());
            assertFalse(activity.setting_item_ua.isChecked());
            // Exactly one 5013 after the clear: the row's click posts once, and the switch update
            // it causes does not post again.
            assertEquals(1, events.ids.stream().filter(id -> id == 5013).count());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Taps a settings row and opens the list screen it starts; the idle lets ButterKnife take the next tap. */
    private static ASelectListActivity openList(ASettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(ASelectListActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void engineChoiceIsStoredAndANewLanguageRestartsTheApp() {
        ASettingsActivity settings = Robolectric.buildActivity(ASettingsActivity.class).setup().get();
        ASelectListActivity engines = openList(settings, R.id.u7);
        // performItemClick(view, position, id) with position 1 picks the second engine, stored as
        // index 1.
        engines.lv_select.performItemClick(null, 1, 1);
        assertEquals(1, BrowserSettings.getSearchEngines());

        ASelectListActivity languages = openList(settings, R.id.u9);
        ListView list = languages.lv_select;
        assertEquals(settings.getString(R.string.settings_language_device_language), list.getAdapter().getItem(0));
        assertEquals(0, languages.selectedPosition);
        // The device language again: nothing to ask.
        list.performItemClick(null, 0, 0);
        // No dialog appears when the already-selected entry is chosen again, so the latest dialog
        // is still null.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Finds the French row by its displayed name in the adapter's items, so the test does not
        // depend on list order.
        int french = java.util.Arrays.asList(languages.adapter.items).indexOf("français");
        list.performItemClick(null, french, french);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals("français", BrowserSettings.getLanguageName());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Bitwise check for FLAG_ACTIVITY_CLEAR_TASK, so the splash replaces the old task; the
        // list screen finishes itself as well.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(languages.isFinishing());
    }

    @Test
    public void brazilianPortugueseIsAppliedAsBrazilianNotAsPortugal() {
        ASettingsActivity settings = Robolectric.buildActivity(ASettingsActivity.class).setup().get();
        ASelectListActivity languages = openList(settings, R.id.u9);
        String brazil = null;
        // Keeps the last entry whose country is "BR"; if none matched, brazil stays null, indexOf
        // gives -1 and the click targets an invalid row.
        for (LanguageItem item : ChangeLanguageUtil.getSupportLanguages()) {
            if ("BR".equals(item.country)) {
                brazil = item.name;
            }
        }
        int row = java.util.Arrays.asList(languages.adapter.items).indexOf(brazil);
        languages.lv_select.performItemClick(null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // Locale equality compares language and country, so pt-PT or a bare pt would fail here.
        assertEquals(new Locale("pt", "BR"), ChangeLanguageUtil.getLocale());
    }
}
