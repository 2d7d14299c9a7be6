/*
 * Keeps tab and page in step both ways: tapping a title moves the pager, and a swipe reaches
 * setCurrentIndex through the page-change listener. currentIndex survives setTabTitles and colour
 * changes, and all of them repaint through setCurrentIndex. Colour setters repaint at once, but a
 * text size is used only by tabs built afterwards.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A row of tab titles over a ViewPager: tapping a title shows its page, and the title of the
 * shown page takes the select colour.
 */
public class CommonTabLayout extends LinearLayout {

    private ViewPager viewPager;
    /**
     * Zero, the default, leaves each TextView at its own size.
     */
    private int textSize;
    private int selectColor = Color.BLACK;
    private int defaultColor = Color.GRAY;
    private int currentIndex;

    public CommonTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndex(position);
            }
        });
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        this.textSize = px;
    }

    public void setTabTitles(List<String> titles) {
        // Rebuilds every tab, dropping the old views and their listeners.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles.get(i));
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                    // Also repainted directly, so the selection updates even with no pager set.
                    setCurrentIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplies the remembered index. If it lies past the end of the new list, no tab is
        // highlighted.
        setCurrentIndex(currentIndex);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes setTabTitles is the only code adding children.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? selectColor : defaultColor);
        }
    }

    public void setSelectColor(int color) {
        selectColor = color;
        setCurrentIndex(currentIndex);
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        setCurrentIndex(currentIndex);
    }
}
