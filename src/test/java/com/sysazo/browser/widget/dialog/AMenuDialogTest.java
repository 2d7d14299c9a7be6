package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sysazo.browser.activity.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AMenuDialogTest {

    @Test
    public void searchPasteMenuRowRunsItsActionAndClosesTheMenu() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello"));

        assertTrue(activity.showPasteMenu(0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu instanceof AMenuDialog && menu.isShowing());
        ListView rows = (ListView) menu.getContentView();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        assertEquals("hello", activity.et_search.getText().toString());
        assertFalse(menu.isShowing());
    }
}
