package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import app.settings.BrowserSettings;
import app.tab.TabManager;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.settings.AClearDataAnimActivity;
import com.sysazo.browser.activity.valtaria.BookmarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupDialogTest {
    public ActivityController<BrowserActivity> controller;

    public BrowserActivity start(Intent intent) {
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    /** Opens the main menu the way a user does: the bottom bar's menu button. */
    public static MenuPopupDialog openMenu(BrowserActivity activity) {
        activity.findViewById(R.id.bottom_bar_menu).performClick();
        ShadowLooper.idleMainLooper();
        return (MenuPopupDialog) activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog");
    }

    /** Taps the grid cell at position, bound as the menu binds it. */
    public static void tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The tab list is a process-wide singleton: each test starts the browser afresh. */
    @Before
    public void freshTabs() {
        TabManager.instance = null;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void bookmarksItemOpensBookmarksAndClosesTheMenu() {
        BrowserActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        MenuPopupDialog menu = openMenu(activity);
        assertTrue(menu.getDialog().isShowing());

        tap(menu.gv_table, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkActivity.class.getName(), started.getComponent().getClassName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog"));
    }

    @Test
    public void nightModeItemSwitchesNightMode() {
        BrowserActivity activity = start(new Intent(Intent.ACTION_MAIN));
        boolean before = BrowserSettings.isNightMode();

        tap(openMenu(activity).gv_table, 6);

        assertNotEquals(before, BrowserSettings.isNightMode());
    }

    @Test
    public void pageItemsAreDisabledOnTheStartPage() {
        BrowserActivity activity = start(new Intent(Intent.ACTION_MAIN));
        MenuPopupDialog menu = openMenu(activity);
        GridView grid = menu.gv_table;

        assertFalse(grid.getAdapter().getView(7, null, grid).isEnabled());
        assertFalse(grid.getAdapter().getView(8, null, grid).isEnabled());
        tap(grid, 7);
        // A disabled row does nothing: the menu stays open.
        assertTrue(menu.getDialog().isShowing());
    }

    @Test
    public void clearDataOkHandsTheChoicesToTheClearScreen() {
        BrowserActivity activity = start(new Intent(Intent.ACTION_MAIN));

        tap(openMenu(activity).gv_table, 9);
        ACustomDialog choices = (ACustomDialog) ShadowDialog.getLatestDialog();
        choices.findViewById(R.id.custom_dialog_positive).performClick();

        assertFalse(choices.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AClearDataAnimActivity.class.getName(), started.getComponent().getClassName());
        List<?> items = (List<?>) started.getSerializableExtra("clear_items");
        assertEquals(activity.getResources().getStringArray(R.array.b).length, items.size());
    }
}
