package app.core.browser.activity.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import app.common.DeviceUtil;

/**
 * On each layout, compares the window's visible height with the last one seen
 * (DeviceUtil.visibleHeight) and, when it changed, reports the root height minus the visible
 * height: the keyboard plus the system bars it covers.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardHeightListener listener;
    public final Activity activity;

    public KeyboardLayoutListener(KeyboardHeightListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int visibleHeight = DeviceUtil.getVisibleHeight(activity);
        if (visibleHeight != DeviceUtil.visibleHeight) {
            DeviceUtil.visibleHeight = visibleHeight;
            View root = activity.getWindow().getDecorView().getRootView();
            listener.onKeyboardHeightChanged(root.getHeight() - visibleHeight);
        }
    }
}
