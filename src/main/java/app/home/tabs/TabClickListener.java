/*
 * Moves the home pager to the page bound to this tab, with a smooth scroll.
 */
package app.home.tabs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sysazo.browser.activity.home.common.HomeTabLayout;

/**
 * 首页导航栏条目点击监听器
 */
public class TabClickListener implements View.OnClickListener {
    public final HomeTabLayout tabLayout;
    public final int pageIndex;

    public TabClickListener(HomeTabLayout tabLayout, int pageIndex) {
        this.tabLayout = tabLayout;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
        final ViewPager viewPager = tabLayout.viewPager;
        // The layout may not have a pager attached yet; the click is then ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex, true);
        }
    }
}
