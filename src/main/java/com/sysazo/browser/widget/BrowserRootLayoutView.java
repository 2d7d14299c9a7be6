/*
 * Blocks all input to its children while a public flag is set; otherwise it behaves as a plain
 * FrameLayout.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root of the browser screen. While interceptTouch is set (event 6005, during tab animations) it
 * swallows every touch.
 */
public class BrowserRootLayoutView extends FrameLayout {
    public boolean interceptTouch = false;

    public BrowserRootLayoutView(Context context) {
        super(context);
    }

    public BrowserRootLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInterceptTouch() {
        return interceptTouch;
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            // Returning true reports the event as consumed without passing it to any child, so no
            // touch reaches the page while the flag is set.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
