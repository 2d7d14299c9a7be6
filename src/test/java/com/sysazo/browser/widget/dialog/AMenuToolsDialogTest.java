/*
 * Opens the Tools grid from the browser's main menu, taps items by position and checks what each
 * one does. Translate loads the current page through Google's translate service. Ad block and QR
 * scan start their screens, with the scanned address then loading. No-image stores the picked
 * picture mode, and save page shows a toast whose button opens offline pages. TestBrowser, a JUnit
 * rule, starts the BrowserActivity and supplies the openMenu and tap helpers, and openTools
 * reaches the Tools dialog the way a user would. The positions used here follow the grids' item
 * order.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.GridView;

import app.settings.BrowserSettings;
import app.tab.TabManager;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.activity.download.DOfflinePageActivity;
import com.sysazo.browser.activity.settings.AAdBlockActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class AMenuToolsDialogTest {
    @Rule
    public final TestBrowser browser = new TestBrowser();

    /** Main menu -> Tools, as a user opens it. */
    public static GridView openTools(BrowserActivity activity) {
        // Position 4 of the main menu is Tools. The Tools dialog is then found by its fragment
        // tag, toolMenu.
        TestBrowser.tap(TestBrowser.openMenu(activity).gv_table, 4);
        return ((AMenuToolsDialog) activity.getSupportFragmentManager().findFragmentByTag("toolMenu")).gv_table;
    }

    @Test
    public void translateItemLoadsThePageThroughTheTranslatorWithItsWholeAddress() {
        // The address has a query with an ampersand. The checks below therefore prove that the
        // whole URL reaches the u parameter, not a copy cut at the &.
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/find?q=a&page=2")));

        TestBrowser.tap(openTools(activity), 2);

        String loaded = shadowOf(TabManager.getInstance(activity).getCurrentTab().webView.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://translate.googleusercontent.com/translate_c?"));
        // getQueryParameter decodes the value, so equality with the original address means the
        // address was encoded whole.
        assertEquals("http://example.com/find?q=a&page=2", Uri.parse(loaded).getQueryParameter("u"));
    }

    @Test
    public void adBlockItemOpensTheAdBlockScreen() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));

        TestBrowser.tap(openTools(activity), 3);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AAdBlockActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noImageItemStoresThePictureModePicked() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));
        // Starting from mode 0 makes the pick of row 1 a real change.
        BrowserSettings.setPicMode(0);

        TestBrowser.tap(openTools(activity), 4);
        // Position 4 opens an ACustomDialog with a list of modes, which is the latest dialog
        // shown.
        ACustomDialog choice = (ACustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                ((android.view.ViewGroup) choice.findViewById(phx.hot.browser.R.id.custom_dialog_content)).getChildAt(0);
        // As in any test window, the list is not laid out by itself, so it is forced to lay out
        // and its rows exist as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();

        assertEquals(1, BrowserSettings.getPicMode());
        assertFalse(choice.isShowing());
    }

    @Test
    public void qrItemStartsTheScannerAndItsUrlLoads() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_MAIN));
        // The camera permission is granted first, so the tap at position 7 can start the scanner
        // without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        TestBrowser.tap(openTools(activity), 7);

        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan result comes back with request code 3, and the activity's result handling for
        // that code is what loads the scanned address.
        assertEquals(3, scan.requestCode);
        // decodeString is the extra that carries the scanned text back to the browser.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("decodeString", "http://example.org/scanned"));
        // Lets the posted work run, so the load reaches the tab's web view before its last URL is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("http://example.org/scanned",
                shadowOf(TabManager.getInstance(activity).getCurrentTab().webView.webView).getLastLoadedUrl());
    }

    @Test
    public void savePageItemSavesTheArchiveAndItsToastOpensOfflinePages() {
        BrowserActivity activity = browser.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));

        // Position 9 saves the current page, which here is example.com.
        TestBrowser.tap(openTools(activity), 9);

        TextView message = activity.findViewById(R.id.undo_bar_message);
        assertEquals(activity.getString(R.string.download_toast_offlinepage), message.getText().toString());
        // The toast's button leads to the offline pages screen.
        activity.findViewById(R.id.undo_bar_button).performClick();
        assertEquals(DOfflinePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
