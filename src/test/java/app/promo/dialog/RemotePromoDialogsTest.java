/*
 * Each test sets remote values through TestBrowser.remote, then calls launch, which starts
 * BrowserActivity with a launcher intent. launch then idles the main looper for 3 s and counts the
 * dialogs shown in that time. Before every start, launch destroys the previous activity and clears
 * the static TabManager, so each start begins without the last one's state. Tests click buttons on
 * ShadowDialog's latest dialog and read the store link through lastStarted. Stored preferences
 * carry over between launches, and that is what the once-a-day and stay-closed checks rely on.
 */
package app.promo.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.core.util.AppVersion;
import app.tab.TabManager;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

/** The start-up dialogs that follow remote values: the forced-upgrade (rate-us) dialog and the new-app notice. */
@RunWith(RobolectricTestRunner.class)
public class RemotePromoDialogsTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();
    private ActivityController<BrowserActivity> controller;

    /** Starts the browser as the launcher does; returns how many dialogs showed within 3 s. */
    private int launch() {
        if (controller != null) {
            // The old activity is paused, stopped and destroyed before a new one is created.
            controller.pause().stop().destroy();
        }
        TabManager.instance = null;
        // ShadowDialog keeps every dialog shown during the test, so the count is taken as a
        // difference.
        int before = ShadowDialog.getShownDialogs().size();
        controller = browser.launch(BrowserActivity.class, new Intent(Intent.ACTION_MAIN));
        // Runs 3 s of looper time, so dialogs posted with a delay after start-up are shown too.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return ShadowDialog.getShownDialogs().size() - before;
    }

    /** The last activity the browser started (the store page opened by rateUs). */
    private String lastStarted() {
        Intent last = null;
        // getNextStartedActivity takes one intent off the queue per call, so the loop ends holding
        // the most recent one.
        for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last.getDataString();
    }

    @Test
    public void forcedUpgradeShowsOnceADayAndItsOkOpensOurStorePage() {
        int installed = AppVersion.getVersionCode();
        // force is true, min_version equals the installed code and the remote version is three
        // higher, so the first launch shows the dialog.
        TestBrowser.remote("upgrade_version", "{\"force\":true,\"min_version\":" + installed + ",\"version\":" + (installed + 3) + "}");
        assertEquals(1, launch());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Full width, not the 120 px its content alone would give.
        assertEquals(controller.get().getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        // The positive button opens this app's own store page.
        assertEquals("market://details?id=" + controller.get().getPackageName(), lastStarted());

        // Checked at most once in 24 h.
        assertEquals(0, launch());

        // Not forced: no dialog.
        SPUtils.put("version_expired", 0L);
        TestBrowser.remote("upgrade_version", "{\"force\":false,\"min_version\":" + installed + ",\"version\":" + (installed + 3) + "}");
        assertEquals(0, launch());
    }

    @Test
    public void newAppNoticeStaysClosedOnceClosedUnlessForcedAndItsOkOpensThatApp() {
        // A notice that is not forced still shows on first launch.
        TestBrowser.remote("upgrade_new_app", "{\"force\":false,\"package\":\"com.example.next\",\"message\":\"Try Next\"}");
        assertEquals(1, launch());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Try Next", ((TextView) notice.findViewById(R.id.xl)).getText().toString());
        notice.findViewById(R.id.k2).performClick();
        assertFalse(notice.isShowing());

        // Once dismissed, a notice that is not forced stays hidden on later launches.
        assertEquals(0, launch());

        TestBrowser.remote("upgrade_new_app", "{\"force\":true,\"package\":\"com.example.next\",\"message\":\"Try Next\"}");
        // force true shows the notice again, although it was dismissed.
        assertEquals(1, launch());
        notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.custom_dialog_positive).performClick();
        assertFalse(notice.isShowing());
        // The positive button also stores the close flag, keyed by the notice's package.
        assertTrue(SPUtils.getBoolean("new_app_close_com.example.next"));
        assertEquals("market://details?id=com.example.next", lastStarted());
    }
}
