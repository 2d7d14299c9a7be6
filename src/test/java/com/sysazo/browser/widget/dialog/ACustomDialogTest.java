/*
 * Exercises ACustomDialog built through its Builder inside a plain activity. A button with a
 * listener hands the dialog to that listener and leaves closing to it, while a button given a null
 * listener closes the dialog itself. A list set with setRecyclerData reports the tapped row's item
 * and then closes. Each check clicks real views found by their layout ids.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class ACustomDialogTest {

    /**
     * Built per test instance, and JUnit creates one instance per test method, so each test gets a
     * fresh, resumed activity.
     */
    public Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void positiveButtonRunsItsListenerAndNullListenerButtonCloses() {
        final List<ACustomDialog> clicked = new ArrayList<>();
        ACustomDialog dialog = new ACustomDialog.Builder(activity)
                .setTitle("Delete?")
                .setPositiveButton("OK", new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog d) {
                        clicked.add(d);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();

        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        assertEquals(1, clicked.size());
        // The listener receives the very dialog that was shown, so it can dismiss it itself when
        // it chooses to.
        assertSame(dialog, clicked.get(0));
        // The listener decides when to close: it did not, so the dialog stays.
        assertTrue(dialog.isShowing());

        // setNegativeButton was given null, and a button without a listener dismisses the dialog.
        dialog.findViewById(R.id.custom_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listRowTapReportsItsItemAndCloses() {
        List<InDialogListItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            InDialogListItem item = new InDialogListItem();
            // Ids 0, 1 and 2 match the row positions, so the id checked at the end tells which row
            // made the report.
            item.setId(i);
            item.setDisplayStr("mode " + i);
            item.setSelectId(0);
            items.add(item);
        }
        final List<InDialogListItem> picked = new ArrayList<>();
        ACustomDialog dialog = new ACustomDialog.Builder(activity)
                .setTitle("")
                .setRecyclerData(items, new ACustomDialog.OnItemClick() {
                    @Override
                    public void onItemClick(InDialogListItem item) {
                        picked.add(item);
                    }
                })
                .create();
        dialog.show();
        // Runs the main-thread work posted during show, so the list's content is in place before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The RecyclerView is the first child of the dialog's content frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.custom_dialog_content)).getChildAt(0);
        // The test window does not lay the list out by itself, so measure and layout are forced
        // into a 1000 by 1000 box. Without them the list has no row views and getChildAt(2) finds
        // nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(2).performClick();

        assertEquals(1, picked.size());
        // Row 2 holds the item whose id was set to 2 in the loop above.
        assertEquals(2, picked.get(0).getId());
        assertFalse(dialog.isShowing());
    }
}
