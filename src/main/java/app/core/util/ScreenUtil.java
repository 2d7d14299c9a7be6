/*
 * Converts dp to pixels and reads the screen size and status bar height from the display metrics
 * of ResourceUtil's resources.
 */
package app.core.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return ResourceUtil.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 10dp gives 27.5
        // + 0.5, which becomes 28px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = ResourceUtil.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // The system dimen is looked up by name; an id of 0 means it was not found, and the height
        // is then reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Top margin for content laid out under the status bar.
     */
    public static int getTopMargin() {
        return getStatusBarHeight();
    }
}
