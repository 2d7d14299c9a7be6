/*
 * Draws one filled bar under a RecyclerViewPager to mark the current page. setViewPager keeps the
 * pager and adds a scroll listener. Each time scrolling settles, that listener copies the pager's
 * current position into currentItem and redraws. onDraw divides the view's width equally among the
 * adapter's items and fills the slot at currentItem in the theme colour. setCurrentItem can also
 * move the mark directly, without any scroll.
 */
package com.sysazo.browser.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.browser.widget.viewpagerindicator.RecyclerViewPager;

import app.core.util.ResourceUtil;

import phx.hot.browser.R;

/**
 * An underline under the card pager: one segment per card, the current one drawn.
 */
public class RecyclerUnderlinePageIndicator extends View {

    /**
     * Null until setViewPager is called; until then onDraw draws nothing.
     */
    public RecyclerViewPager viewPager;
    public int currentItem = 0;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerUnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public RecyclerUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ResourceUtil.getColor(R.color.base_theme_color));
    }

    public void setViewPager(RecyclerViewPager pager) {
        viewPager = pager;
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The position is read only when the scroll goes idle, so the mark jumps to
                    // the new page instead of following a drag.
                    setCurrentItem(viewPager.getCurrentPosition());
                }
            }
        });
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getItemCount();
        // An empty adapter draws nothing, which also keeps the width from being divided by zero
        // below.
        if (count == 0) {
            return;
        }
        // Each item gets an equal slot, e.g. a 300 px wide view with 3 items gives 100 px slots,
        // so currentItem 1 fills x from 100 to 200 over the full height.
        float segment = (float) getWidth() / count;
        canvas.drawRect(segment * currentItem, 0, segment * (currentItem + 1), getHeight(), paint);
    }
}
