/*
 * A Robolectric test of the clear-data screen. It seeds one history visit and one typed input,
 * unticks the first kind and confirms the dialog. It then runs the animation screen that the
 * activity starts. The stored ticks must read false for index 0 and true for index 1, and after
 * five seconds of main-looper time the animation screen finishes with history kept and inputs
 * emptied.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class AClearDataActivityTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void onlyTheTickedKindsAreClearedEvenAfterAnUntickedOne() {
        TestBrowser.addVisitAndInput();

        // History, inputs and cache start ticked: untick history (the first row), clear.
        AClearDataActivity activity = Robolectric.buildActivity(AClearDataActivity.class).setup().get();
        // Runs work posted during setup before the first row is looked up.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would make the click below throw.
        shadowOf(Looper.getMainLooper()).idle();
        activity.rv_clear_data.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.fl_clear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_positive).performClick();
        // The defaults passed to getBoolean are the opposite of the expected values, so these
        // asserts pass only if the keys were really written.
        assertFalse(SPUtils.getBoolean(BrowserSettings.clearDataItems[0], true));
        assertTrue(SPUtils.getBoolean(BrowserSettings.clearDataItems[1], false));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AClearDataAnimActivity.class.getName(), intent.getComponent().getClassName());
        AClearDataAnimActivity anim = Robolectric.buildActivity(AClearDataAnimActivity.class, intent).setup().get();
        // Advances the looper clock by five seconds so that delayed tasks of the animation screen,
        // including its finish, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(anim.isFinishing());
        // History keeps its one seeded visit because that kind was unticked, while inputs, still
        // ticked, drop to zero.
        assertEquals(1, HistoryDao.getInstance().findPage(1).size());
        assertEquals(0, InputRecentDao.getInstance().findRecent().size());
    }
}
