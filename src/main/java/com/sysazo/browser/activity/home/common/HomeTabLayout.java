package com.sysazo.browser.activity.home.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Strip of home news tabs, one per pager page; TabClickListener shows page i of viewPager.
 */
public class HomeTabLayout extends LinearLayout {
    public ViewPager viewPager;

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
