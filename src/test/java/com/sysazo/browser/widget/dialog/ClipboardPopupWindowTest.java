/*
 * Follows the clipboard flow of the search screen. A long press on the search box opens a menu
 * whose last row opens a popup of saved clips. Tapping a clip appends its text to what the box
 * already holds and closes the popup. A clip is saved through the app's ClipboardManager and the
 * system clipboard is given different text, both before the activity starts, so the popup's first
 * row can be told apart.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.utils.ClipboardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ClipboardPopupWindowTest {

    @Test
    public void clipboardMenuRowListsEarlierClipsAndATapAppendsOne() {
        ClipboardManager.saveClipboardText("hello");
        ((android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "now"));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        // Runs the work the screen posts at start, so the search box is ready for the long press.
        shadowOf(Looper.getMainLooper()).idle();

        activity.et_search.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = menu.getContentView().findViewById(R.id.a_menu_dialog_list);
        // The clipboard entry is the menu's last row, whatever number of rows comes before it.
        int last = rows.getAdapter().getCount() - 1;
        assertEquals(activity.getString(R.string.input_dialog_clipboard), rows.getAdapter().getItem(last));
        // performItemClick with a null view still calls the list's item click listener for that
        // position.
        rows.performItemClick(null, last, last);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());

        ClipboardPopupWindow clips = activity.clipboardPopupWindow;
        assertTrue(clips.isShowing());
        activity.et_search.setText("say ");
        // Builds row 0 from the adapter and clicks it. Its text, hello, is appended after "say ".
        clips.listView.getAdapter().getView(0, null, clips.listView).performClick();

        assertEquals("say hello", activity.et_search.getText().toString());
        assertFalse(clips.isShowing());
        controller.pause().stop().destroy();
    }
}
