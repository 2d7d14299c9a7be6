/*
 * Hosts the downloads screen: a tab bar tied to a view pager holding a download-list fragment and
 * a downloaded-files fragment. initView builds the titles and adapter, and one main-loop pass
 * later it selects the list page. From then on, onPageSelected keeps the right-hand header area
 * visible only on the list page. onBackPressed sends back presses to the list fragment while it is
 * shown.
 */
package com.sysazo.browser.activity.download;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.DeviceUtil;

import butterknife.Bind;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.CommonTabLayout;
import com.sysazo.browser.widget.valtaria.BHViewPager;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * Two-tab downloads screen, where DeviceUtil.isRtl() sets the tab order. The titles in initView,
 * the fragment order in DownloadPagerAdapter and the checks in onPageSelected must use the same
 * order, or they stop lining up.
 */
public class DownLoadActivity
        extends ABaseActivity
        implements ViewPager.OnPageChangeListener {
    @Bind(R.id.dw)
    public CommonTabLayout download_tab_layout;
    @Bind(R.id.a0v)
    public BHViewPager vp_download;
    @Bind(R.id.zc)
    public View tv_title_settings;
    @Bind(R.id.g5)
    public FrameLayout fl_right_area;
    public DownloadPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    @Override
    public void initView(View view) {

        List<String> titles = new ArrayList<>();
        if (DeviceUtil.isRtl()) {
            titles.add(getResources().getString(R.string.download_file_title));
            titles.add(getResources().getString(R.string.base_download));
        } else {
            titles.add(getResources().getString(R.string.base_download));
            titles.add(getResources().getString(R.string.download_file_title));
        }

        download_tab_layout.setViewPager(vp_download);
        // getDimensionPixelSize returns pixels, so setTextSize here receives a pixel value.
        download_tab_layout.setTextSize(getResources().getDimensionPixelSize(R.dimen.c5));
        download_tab_layout.setTabTitles(titles);
        download_tab_layout.setVisibility(View.VISIBLE);
        // The tab bar takes the place of the plain title view.
        tv_title_settings.setVisibility(View.GONE);
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        vp_download.setAdapter(pagerAdapter);
        vp_download.addOnPageChangeListener(this);
        // Runs on a later pass of the main loop, after initView returns. The null check covers
        // views already unbound by then. Either order opens on the list tab: index 1 when
        // DeviceUtil.isRtl() is true, else index 0.
        vp_download.post(new Runnable() {
            @Override
            public void run() {
                if (vp_download == null) return;
                vp_download.setCurrentItem(DeviceUtil.isRtl() ? 1 : 0, false);
                download_tab_layout.setCurrentIndex(vp_download.getCurrentItem());
            }
        });


        // Stores false under key_download_notice each time the screen is built.
        SPUtils.put("key_download_notice", false);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // getItem returns the fragment instance the adapter created in its constructor, not one
        // looked up in the FragmentManager.
        int currentItem = vp_download.getCurrentItem();
        Fragment item = pagerAdapter.getItem(currentItem);
        if (item instanceof DownloadListFragment) {
            DownloadListFragment downloadFragment = (DownloadListFragment) item;
            // On the list page the fragment alone decides what back does; this activity does not
            // finish by itself here.
            downloadFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setFirstPageSelected(position == 0);
        if (DeviceUtil.isRtl()) {
            // Position 0 is the files page under RTL and position 1 is under LTR, so either way
            // the right area hides on the files page. INVISIBLE keeps its space, so the header
            // does not shift.
            fl_right_area.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            fl_right_area.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class DownloadPagerAdapter extends FragmentPagerAdapter {

        /**
         * Created once in the constructor; getItem returns these same instances each time.
         */
        public List<Fragment> fragments = new ArrayList<>();

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
            if (DeviceUtil.isRtl()) {
                fragments.add(new DownloadFileFragment());
                fragments.add(new DownloadListFragment());
            } else {
                fragments.add(new DownloadListFragment());
                fragments.add(new DownloadFileFragment());
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Null until initView has run.
     */
    public DownloadPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
