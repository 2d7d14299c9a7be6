/*
 * Checks the font size slider in two ways. Each custom attribute must reach its own field. In the
 * settings flow, a finger released exactly on a stop stores that stop as the font choice and
 * resizes the sample text, while a release midway between two stops changes nothing. The second
 * test reaches the slider as a user would, from the settings row to the detail screen. It then
 * lays the slider out at a fixed 800 by 200 so its stop points exist before touch events are sent.
 */
package com.sysazo.browser.widget.settings;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.core.util.ResourceUtil;
import app.settings.BrowserSettings;

import com.sysazo.browser.TestBrowser;
import com.sysazo.browser.activity.settings.ASettingDetailActivity;
import com.sysazo.browser.activity.settings.ASettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phx.hot.browser.R;

@RunWith(RobolectricTestRunner.class)
public class FontSizeViewTest {

    /** The view reads its attributes by their index in the styleable: each must land in its own field. */
    @Rule
    public final TestBrowser browser = new TestBrowser();

    @Test
    public void eachAttributeReachesItsField() {
        // Every attribute gets a value unlike the others, so if two attribute indexes were
        // swapped, a wrong field would show it.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fsv_a_large_text_size, "31")
                .addAttribute(R.attr.fsv_b_thumb_color, "#ff0000")
                .addAttribute(R.attr.fsv_c_thumb_radius, "21px")
                .addAttribute(R.attr.fsv_d_position, "4")
                .addAttribute(R.attr.fsv_e_line_color, "#00ff00")
                .addAttribute(R.attr.fsv_f_line_width, "3px")
                .addAttribute(R.attr.fsv_g_small_text_size, "11")
                .addAttribute(R.attr.fsv_h_medium_text_size, "17")
                .addAttribute(R.attr.fsv_i_text_color, "#0000ff")
                .addAttribute(R.attr.fsv_j_steps, "6")
                .build();
        // Built straight from the application context with these attributes, without any layout
        // inflation.
        FontSizeView view = new FontSizeView(RuntimeEnvironment.getApplication(), attrs);

        assertEquals(31, view.largeTextSize);
        // The thumb color attribute is stored in indicatorColor.
        assertEquals(Color.RED, view.indicatorColor);
        // Pixel values map one to one, so 21px gives 21.
        assertEquals(21, view.thumbRadius);
        assertEquals(4, view.position);
        assertEquals(Color.GREEN, view.lineColor);
        assertEquals(3, view.lineWidth);
        assertEquals(11, view.smallTextSize);
        assertEquals(17, view.mediumTextSize);
        assertEquals(Color.BLUE, view.textColor);
        assertEquals(6, view.steps);
    }

    @Test
    public void aStopChosenFromTheSettingsRowIsStoredAndSized() {
        ASettingsActivity settings = Robolectric.buildActivity(ASettingsActivity.class).setup().get();
        // Clicking row tx starts the detail screen, and the intent it starts with is reused below.
        settings.findViewById(R.id.tx).performClick();
        // Lets ButterKnife take clicks again (its debounce flag is static).
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The started intent is passed to buildActivity, so the detail screen gets the same extras
        // the settings row sent.
        ASettingDetailActivity detail = Robolectric.buildActivity(ASettingDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        FontSizeView slider = detail.findViewById(R.id.go);
        // An exact size gives the slider a width to spread its stops over, and the stop points are
        // read only after this layout.
        slider.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 800, 200);

        // A release halfway between two stops keeps the size chosen before.
        int before = BrowserSettings.getFontSelected();
        // The midpoint of stops 5 and 6 is used: for stops at x 500 and 600 the release lands at
        // 550, on neither stop.
        release(slider, (slider.points.get(5).x + slider.points.get(6).x) / 2f);
        assertEquals(before, BrowserSettings.getFontSelected());

        // Release the finger on the sixth stop.
        release(slider, slider.points.get(6).x);

        // Stop index 6 is stored as font choice 6.
        assertEquals(6, BrowserSettings.getFontSelected());
        TextView sample = detail.findViewById(R.id.y3);
        // The sample's size must equal the R.dimen.go dimension for this choice. The 0.01 delta
        // absorbs float rounding.
        assertEquals(ResourceUtil.getDimension(R.dimen.go), sample.getTextSize(), 0.01f);
    }

    private static void release(FontSizeView slider, float x) {
        // A down and an up at the same spot and time make a release there. y 100 is the middle of
        // the 200-pixel height.
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 100, 0));
    }
}
