/*
 * Drives the title bar inside the bookmark edit screen. It checks three things: the bar's title
 * text comes from the screen's string resource, a tap on the right button reaches the screen's own
 * save check and leaves the screen open, and a tap on the left button finishes the activity.
 */
package com.sysazo.browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysazo.browser.activity.valtaria.AEditBookmarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

    @Test
    public void headerShowsItsXmlTextsRightRunsTheScreenAndUnconsumedBackFinishesIt() {
        AEditBookmarkActivity activity = Robolectric.buildActivity(AEditBookmarkActivity.class).setup().get();
        // R.id.vr is the bar's id in the screen's layout. setup() has already run create, start
        // and resume, so the bar and its child views exist to be found.
        TitleBarView bar = activity.findViewById(R.id.vr);

        assertEquals(activity.getString(R.string.bh_bookmark_modify), ((TextView) bar.findViewById(R.id.title_bar_title)).getText().toString());
        bar.findViewById(R.id.title_bar_right).performClick();
        // Save with an empty title: the screen's own check answers.
        assertEquals(activity.getString(R.string.shortcut_newTitle_check_tips), ShadowToast.getTextOfLatestToast());
        // The rejected save must leave the screen open. Otherwise the isFinishing check after the
        // left-button tap would say nothing about that button.
        assertFalse(activity.isFinishing());

        bar.findViewById(R.id.title_bar_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
