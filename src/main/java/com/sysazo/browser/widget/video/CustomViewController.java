/*
 * Shows a page's full-screen custom view over the Activity window and restores the window
 * afterwards. onShowCustomView wraps the view in a black FrameLayout on the decor view, sets the
 * fullscreen flag and sensor orientation, and hides the web view. onHideCustomView undoes each of
 * these steps, restores the saved orientation and then calls the page's callback. customView being
 * non-null is the shown state that both calls test.
 */
package com.sysazo.browser.widget.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.sysazo.browser.utils.EventUtil;

/**
 * A page's full-screen view (HTML5 video): shown over the window's decor view while the web view is
 * hidden; on exit the page's callback is told. Posts 4031 true on entry and false on exit.
 */
public class CustomViewController {
    public Activity activity;
    public View webView;
    public FrameLayout container;
    public View customView;
    public Object callback;
    public int oldOrientation;

    public CustomViewController(Activity activity) {
        this.activity = activity;
    }

    public void onShowCustomView(View webView, View view, Object callback) {
        // Only one view is shown at a time: a second request is refused at once by telling its own
        // callback the view is hidden, and the first view stays up.
        if (customView != null) {
            if (callback instanceof WebChromeClient.CustomViewCallback) {
                ((WebChromeClient.CustomViewCallback) callback).onCustomViewHidden();
            }
            return;
        }
        this.webView = webView;
        this.customView = view;
        this.callback = callback;
        // Read before the orientation is changed below, so that exit can return to it.
        oldOrientation = activity.getRequestedOrientation();
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.BLACK);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (webView != null) {
            webView.setVisibility(View.INVISIBLE);
        }
        EventUtil.post(4031, Boolean.TRUE);
    }

    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(container);
        // Emptied so the custom view is left without a parent once the container is dropped.
        container.removeAllViews();
        container = null;
        customView = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(oldOrientation);
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        // callback is typed Object; only a WebChromeClient.CustomViewCallback is notified, and any
        // other value is just cleared.
        if (callback instanceof WebChromeClient.CustomViewCallback) {
            ((WebChromeClient.CustomViewCallback) callback).onCustomViewHidden();
        }
        callback = null;
        EventUtil.post(4031, Boolean.FALSE);
    }
}
