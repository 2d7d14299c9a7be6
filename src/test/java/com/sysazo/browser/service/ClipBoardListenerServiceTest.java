/*
 * Tests the clipboard service from start to tap: started with a copied URL extra, it adds one
 * overlay view through the window manager showing the trimmed address. A click on that overlay
 * removes it and starts BrowserActivity with a VIEW intent for the address with a scheme added.
 * Robolectric's window manager shadow lists the added views, and the application shadow records
 * the started activity.
 */
package com.sysazo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.base.ABaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ClipBoardListenerServiceTest {

    @Test
    public void copiedUrlShowsTheOverlayWhoseTapOpensItInTheBrowser() {
        // The overlay shows only while none of the app's screens is in front.
        ABaseActivity.activeCount = 0;
        // The extra has a leading and a trailing space, which the overlay drops.
        Intent copied = new Intent(RuntimeEnvironment.getApplication(), ClipBoardListenerService.class)
                .putExtra("clipboard_url", " example.com/page ");
        // Calls create and then startCommand with flags 0 and start id 1, as the system would.
        Robolectric.buildService(ClipBoardListenerService.class, copied).create().startCommand(0, 1);

        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
        assertEquals(1, overlays.size());
        View overlay = overlays.get(0);
        assertEquals("example.com/page", ((TextView) overlay.findViewById(R.id.clipboard_search_url)).getText().toString());

        overlay.performClick();

        // The tap removes the overlay before the browser opens, leaving no views.
        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().size());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.com/page", open.getDataString());
    }
}
