/*
 * Taps items in the browser's main menu grid by position and checks their effects. Position 0
 * opens bookmarks and removes the menu fragment, and 6 flips night mode. On the start page 7 and 8
 * are disabled. Position 9 opens a choice dialog whose OK starts the clear-data screen with the
 * chosen items. TestBrowser starts the activity and offers openMenu and tap, and the positions
 * follow the grid's item order.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.settings.AClearDataAnimActivity;
import com.sysazo.browser.activity.valtaria.BookmarkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupDialogTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void bookmarksItemOpensBookmarksAndClosesTheMenu() {
        // Starting with a URL puts a page in the tab, unlike ACTION_MAIN, which stays on the start
        // page.
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        MenuPopupDialog menu = TestBrowser.openMenu(activity);
        assertTrue(menu.getDialog().isShowing());

        TestBrowser.tap(menu.gv_table, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), started.getComponent().getClassName());
        // No fragment is left under the menu's tag, so the tap also dismissed the menu.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog"));
    }

    @Test
    public void nightModeItemSwitchesNightMode() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));
        // Comparing with the value before the tap makes the test hold whether night mode starts on
        // or off.
        boolean before = BrowserSettings.isNightMode();

        TestBrowser.tap(TestBrowser.openMenu(activity).gv_table, 6);

        assertNotEquals(before, BrowserSettings.isNightMode());
    }

    @Test
    public void pageItemsAreDisabledOnTheStartPage() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));
        MenuPopupDialog menu = TestBrowser.openMenu(activity);
        GridView grid = menu.gv_table;

        // The row views the adapter builds for positions 7 and 8 are disabled while the tab is on
        // the start page.
        assertFalse(grid.getAdapter().getView(7, null, grid).isEnabled());
        assertFalse(grid.getAdapter().getView(8, null, grid).isEnabled());
        TestBrowser.tap(grid, 7);
        // A disabled row does nothing: the menu stays open.
        assertTrue(menu.getDialog().isShowing());
    }

    @Test
    public void clearDataOkHandsTheChoicesToTheClearScreen() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));

        TestBrowser.tap(TestBrowser.openMenu(activity).gv_table, 9);
        // Position 9 shows an ACustomDialog listing what can be cleared.
        ACustomDialog choices = (ACustomDialog) ShadowDialog.getLatestDialog();
        choices.findViewById(R.id.custom_dialog_positive).performClick();

        assertFalse(choices.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AClearDataAnimActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra("clear_items");
        // The passed list holds as many entries as R.array.b has strings.
        assertEquals(activity.getResources().getStringArray(R.array.b).length, items.size());
    }
}
