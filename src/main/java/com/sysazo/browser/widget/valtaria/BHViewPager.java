/*
 * A plain ViewPager subclass with only the two standard constructors, so it behaves exactly like
 * ViewPager and can be named in layout XML.
 */
package com.sysazo.browser.widget.valtaria;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the download screen's tabs.
 */
public class BHViewPager extends ViewPager {

    public BHViewPager(Context context) {
        super(context);
    }

    public BHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
