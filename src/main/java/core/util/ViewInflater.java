package core.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.core.util.ResourceUtil;

/**
 * Views and resources of the current skin: the application's own resources.
 */
public class ViewInflater {

    public static View inflate(int layoutId) {
        return ResourceUtil.inflate(layoutId);
    }

    public static int getColor(int id) {
        return ResourceUtil.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return ResourceUtil.getDrawable(id);
    }
}
