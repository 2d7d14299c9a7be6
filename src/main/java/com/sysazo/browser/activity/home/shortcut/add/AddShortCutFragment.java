/*
 * Three-tab add screen with the tabs recommended sites, bookmarks and custom entry; each title is
 * paired by position with a child fragment through HomePagerAdapter. A page-change listener shows
 * the soft keyboard on the custom tab and hides it on the others, logs one analytics event per
 * tab, and lets the host activity's swipe work only on the first tab. initView finishes by
 * grabbing the host activity and enabling swipe to match the first page.
 */
package com.sysazo.browser.activity.home.shortcut.add;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.sysazo.browser.activity.home.common.HomePagerAdapter;
import com.sysazo.browser.activity.home.shortcut.add.pager.ShortCutBookmarkFragment;
import com.sysazo.browser.activity.home.shortcut.add.pager.ShortCutCustomFragment;
import com.sysazo.browser.activity.home.shortcut.add.pager.ShortCutRecommendFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class AddShortCutFragment extends ABaseFragment {

    @Bind(R.id.bl)
    public CommonTabLayout commonTabLayout;
    @Bind(R.id.bm)
    public ViewPager shortCutViewPager;

    /**
     * Assigned at the end of initView and null before that, which is why the page listener checks
     * it.
     */
    public ABaseActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.c9;
    }

    @Override
    public void initView(View parentView) {
        // The order must match the fragments list, because tab index N selects fragment N. Index 2
        // is the custom form, which the listener depends on.
        List<String> titles = new ArrayList<String>() {
            {
                add(getResources().getString(R.string.hot_recommend_category));
                add(getResources().getString(R.string.bh_bookmark_title));
                add(getResources().getString(R.string.shortcut_text_dialog_tip));

            }
        };
        List<Fragment> fragments = new ArrayList<Fragment>() {
            {
                add(new ShortCutRecommendFragment());
                add(new ShortCutBookmarkFragment());
                add(new ShortCutCustomFragment());
            }
        };

        commonTabLayout.setTabTitles(titles);
        HomePagerAdapter questionPageAdapter =
                new HomePagerAdapter(getChildFragmentManager(), fragments);
        shortCutViewPager.setAdapter(questionPageAdapter);
        // Titles are set before the pager is attached, so the layout has labels when it links to
        // the pages.
        commonTabLayout.setViewPager(shortCutViewPager);
        commonTabLayout.setSelectColor(getResources().getColor(R.color.home_news_title_select));
        commonTabLayout.setDefaultColor(getResources().getColor(R.color.home_news_title_unselect));
        shortCutViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm =
                        (InputMethodManager) shortCutViewPager.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Page 2 holds the title and URL fields, so the keyboard is forced open there and
                // closed on every other page.
                if (position == 2) {
                    imm.showSoftInput(shortCutViewPager, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(shortCutViewPager.getApplicationWindowToken(), 0);
                }
                if (position == 0) {
                    AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_recommend",
                            "shortcut_add_recommend_show");
                } else if (position == 1) {
                    AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_bookmark",
                            "shortcut_add_bookmark_show");
                } else if (position == 2) {
                    AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_custom",
                            "shortcut_add_custom_show");
                }

                // Swipe is enabled only while page 0 is shown. Pages 1 and 2 turn it off.
                if (activity != null) {
                    activity.setSwipeEnabled(position == 0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A host that is not an ABaseActivity throws in the cast, which is caught and printed, so
        // activity stays null and the listener skips the swipe toggle.
        try {
            activity = (ABaseActivity) getActivity();
            // Page 0 is shown first, so swipe starts enabled to match the listener's rule.
            activity.setSwipeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onNightMode() {

    }
}
