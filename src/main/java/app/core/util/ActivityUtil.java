/*
 * Static helpers for views and contexts. isAlive unwraps a ContextWrapper chain until it reaches
 * an Activity and then checks that Activity's lifecycle; the four other alive-check names call it
 * unchanged, and setEnabledState calls setViewEnabled. The remaining helpers read the orientation,
 * search a view tree depth-first for a type, fetch an Activity's decor and content views, and
 * build a default ad request.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;

public class ActivityUtil {

    /**
     * False for null, and for an Activity (also behind a ContextWrapper) that is finishing or
     * destroyed.
     */
    public static boolean isAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Unwraps one layer per pass and stops at an Activity, at a context that is not a wrapper,
        // or when the base is null or is the wrapper itself, so a wrapper that returns itself
        // cannot loop forever.
        while (!(context instanceof Activity) && context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() != null
                && ((ContextWrapper) context).getBaseContext() != context) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A context that is still not an Activity after unwrapping, such as the application
        // context, counts as alive.
        return true;
    }

    public static boolean isActivityAlive(Context context) {
        return isAlive(context);
    }

    public static boolean isContextValid(Context context) {
        return isAlive(context);
    }

    public static boolean isActivityValid(Context context) {
        return isAlive(context);
    }

    public static boolean isValidContext(Context context) {
        return isAlive(context);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        // A disabled view is dimmed to 30% opacity so the state can be seen; enabling it restores
        // full opacity.
        view.setAlpha(enabled ? 1f : 0.3f);
    }

    public static void setEnabledState(View view, boolean enabled) {
        setViewEnabled(view, enabled);
    }

    public static boolean isLandscape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isViewVisible(View view) {
        // isShown is false when this view or any of its ancestors is not VISIBLE, so a visible
        // child of a hidden parent counts as not visible.
        return view != null && view.isShown();
    }

    /**
     * The first view of the given type in the tree under root (root included), or null.
     */
    public static <T> T findViewOfType(View root, Class<T> type) {
        if (root == null) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched in order and depth-first, so the first child's whole subtree
            // is searched before a later sibling; the root itself is checked before any child.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findViewOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
