/*
 * Every lookup goes through the context that AppRuntime holds, so results follow that context's
 * configuration and theme rather than any Activity's. getDimen and inflateLayout forward unchanged
 * to getDimensionPixelSize and inflate.
 */
package app.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.AppRuntime;

/**
 * Resources of the application context.
 */
public class ResourceUtil {

    public static Context getContext() {
        return AppRuntime.getInstance().context;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static float getDimension(int id) {
        return getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        // Rounds the dimension to whole pixels and keeps any non-zero size at one pixel or more;
        // getDimension returns the unrounded float.
        return getResources().getDimensionPixelSize(id);
    }

    public static int getDimen(int id) {
        return getDimensionPixelSize(id);
    }

    public static View inflate(int layoutId) {
        // With a null parent the layout_* attributes of the layout's root are not turned into
        // LayoutParams, so callers must set their own if those attributes matter.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    public static View inflateLayout(int layoutId) {
        return inflate(layoutId);
    }
}
