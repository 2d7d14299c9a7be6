/*
 * A RecyclerView paged by a PagerSnapHelper that tracks which item is current. When scrolling goes
 * idle, updatePosition takes the snapped child's adapter position. If that differs from
 * currentPosition, it stores it and tells each registered OnPageChangedListener the old and new
 * positions. scrollToPosition sets currentPosition directly without notifying anyone, while a
 * smooth scroll updates it only once it settles.
 */
package com.sysazo.browser.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that snaps one item at a time and reports page changes.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public List<OnPageChangedListener> pageListeners = new ArrayList<>();
    public int currentPosition = 0;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached here, so every instance snaps one item per fling from creation on.
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updatePosition();
                }
            }
        });
    }

    public void updatePosition() {
        if (getLayoutManager() == null) {
            return;
        }
        // The child the helper settles on; null when no children are laid out, and then nothing
        // changes.
        View snap = snapHelper.findSnapView(getLayoutManager());
        if (snap == null) {
            return;
        }
        int position = getChildAdapterPosition(snap);
        // E.g. settling from page 2 onto page 3 reports (2, 3), while settling back on page 2
        // reports nothing; NO_POSITION is ignored.
        if (position != NO_POSITION && position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener l : pageListeners) {
                l.OnPageChanged(old, position);
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Stored without calling listeners, so a later settle on this same item reports nothing
        // either.
        currentPosition = position;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** A listener already held is not added again, so it hears each page change once. */
    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (!pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }
}
