/*
 * A horizontal, non-reversed LinearLayoutManager whose smooth scrolls run at millisecondsPerInch
 * per inch of travel. The speed is 25 by default and 100 after setSpeedSlow, applied through a new
 * LinearSmoothScroller for each call.
 */
package com.sysazo.browser.widget.tab;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager of the card pager whose smooth scroll can be slowed down.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch; larger is slower. It is read by each scroller's speed
     * calculation, so a change affects later scrolls.
     */
    public float millisecondsPerInch = 25f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setSpeedSlow() {
        millisecondsPerInch = 100f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is ms per inch divided by dots per inch, e.g. 100 / 400 dpi =
                // 0.25 ms per pixel, so 1000 px takes about 250 ms.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
