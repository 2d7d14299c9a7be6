/*
 * Checks the undo-style bar that XCToast shows in an activity. A second showToast call replaces
 * the first bar, and the bar's button runs the listener once and removes the bar. The bar also
 * disappears by itself after two seconds of main-looper time. A context that is not an activity
 * gets no bar. The static XCToast.undoBar field tells whether a bar is current, so the tests
 * expect it to be null after each dismissal.
 */
package com.sysazo.browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class XCToastTest {

    /**
     * Counts listener calls. JUnit makes a new instance for each test method, so the count starts
     * at zero in every test.
     */
    public int clicks;

    public XCToast.OnToastClickListener listener = new XCToast.OnToastClickListener() {
        @Override
        public void onToastClick() {
            clicks++;
        }
    };

    @Test
    public void buttonRunsTheListenerAndANewToastReplacesTheShownOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XCToast.showToast(activity, "Bookmark added", "View", listener);
        XCToast.showToast(activity, "Page saved", "View", listener);

        // The bar is taken from the static field, so the click below goes to the bar that is
        // current after the replacement.
        View bar = XCToast.undoBar.view;
        // Only the later message is shown, so the first bar was replaced rather than kept
        // alongside the new one.
        assertEquals("Page saved", ((TextView) activity.findViewById(R.id.undo_bar_message)).getText().toString());
        bar.findViewById(R.id.undo_bar_button).performClick();

        assertEquals(1, clicks);
        assertNull(activity.findViewById(R.id.undo_bar_message));
        assertNull(XCToast.undoBar);
    }

    @Test
    public void hidesAfterTwoSecondsAndShowsNothingWithoutAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XCToast.showToast(activity, "Page saved", "View", listener);
        // Moving the main looper's clock forward by 2000 ms runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(activity.findViewById(R.id.undo_bar_message));
        assertNull(XCToast.undoBar);

        // The application context is not an Activity, so no bar is built and undoBar stays null.
        XCToast.showToast(RuntimeEnvironment.getApplication(), "Page saved", "View", listener);
        assertNull(XCToast.undoBar);
    }
}
