/*
 * Detects horizontal edge swipes over the page and posts a back or forward event when a swipe is
 * long enough. onInterceptTouchEvent watches each gesture from its down event. It picks a
 * direction only for a touch inside an edge strip whose side is allowed by canGoBack or
 * canGoForward, and it claims the gesture once the gesture turns clearly horizontal. onTouchEvent
 * then receives the rest of the gesture and decides on release. The direction field is the state
 * the two methods share, and it is cleared on release or cancel.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.core.util.ScreenUtil;
import app.settings.BrowserSettings;

import com.sysazo.browser.utils.EventUtil;

/**
 * The page area. A horizontal swipe that starts at the left edge goes back (4018), one from the
 * right edge goes forward (4019), when the page can, the setting is on (setGlobalSwitch) and the
 * gesture is not switched off (setGestureEnable, e.g. while a drawer is open).
 */
public class SlideLayout extends FrameLayout {
    public boolean canGoBack = false;
    public boolean canGoForward = false;
    public boolean globalSwitch = BrowserSettings.isSlideEnabled();
    public boolean gestureEnable = true;
    /**
     * Pixel widths worked out once at construction: a touch counts as an edge start inside edge
     * pixels, and the swipe must travel more than distance pixels to fire.
     */
    public int edge = ScreenUtil.dp2px(24);
    public int distance = ScreenUtil.dp2px(80);
    public float downX;
    public float downY;
    /**
     * -1 for a back swipe, 1 for forward, 0 when the current gesture is not tracked.
     */
    public int direction = 0;

    public SlideLayout(Context context) {
        super(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean isCanGoForward() {
        return canGoForward;
    }

    public void setCanGoForward(boolean canGoForward) {
        this.canGoForward = canGoForward;
    }

    public void setGlobalSwitch(boolean globalSwitch) {
        this.globalSwitch = globalSwitch;
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!globalSwitch || !gestureEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                direction = 0;
                // The down event is not intercepted, so it stays with the children and taps near
                // the edge still reach the page.
                if (downX < edge && canGoBack) {
                    direction = -1;
                } else if (downX > getWidth() - edge && canGoForward) {
                    direction = 1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Example at density 3: edge is 72 px, so from a back start a move 100 px right
                // and 20 px down is intercepted, while a move 50 px right is not.
                return direction != 0 && Math.abs(dx) > Math.abs(ev.getY() - downY) && Math.abs(dx) > edge;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (direction == 0) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // Back needs a rightward drag and forward a leftward one. With distance 240 px, down
            // at x 30 and up at x 300 gives dx 270 and posts the back event; up at x 200 posts
            // nothing.
            if (direction < 0 && dx > distance) {
                EventUtil.post(4018);
            } else if (direction > 0 && -dx > distance) {
                EventUtil.post(4019);
            }
            direction = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            direction = 0;
        }
        // Consumes every event while a swipe is tracked, so the children see no further moves.
        return true;
    }
}
