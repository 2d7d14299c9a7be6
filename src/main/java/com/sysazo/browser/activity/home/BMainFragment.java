/*
 * Drives the home screen: a logo, an input frame and a speed-dial shortcut view inside a
 * LinearLayout. initView sets the logo and loads the shortcuts. onEvent reloads the shortcuts for
 * certain event ids, and onNightMode reapplies the theme colors. onConfigurationChanged resizes
 * the logo, the input frame and the shortcut view from dimension resources, and tapping the input
 * opens the search activity. The bound fields must be set before initView, onEvent, onNightMode or
 * onConfigurationChanged run, because each of these uses them without a null check.
 */
package com.sysazo.browser.activity.home;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import core.util.ViewInflater;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.activity.home.speeddial.DialShortcutView;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.bean.EventInfo;

import phx.hot.browser.R;

public class BMainFragment extends HomeABaseFragment {
    @Bind(R.id.eu)
    public FrameLayout tv_home_input;
    @Bind(R.id.ii)
    public ImageView iv_home_title;
    @Bind(R.id.fi)
    public DialShortcutView mDialShortcutView;
    @Bind(R.id.lb)
    public LinearLayout ll_home;

    @Override
    public int getLayoutId() {
        return R.layout.bz;
    }

    public void onViewReady() {
    }

    @Override
    public void refreshHome() {
    }

    @Override
    public void initView(View v) {
        // Only the logo is null-checked, so the shortcut view must already be bound or load()
        // throws. setTag(null) clears any tag left on the logo.
        if (iv_home_title != null) {
            iv_home_title.setImageResource(R.drawable.google_logo_f);
            iv_home_title.setTag(null);
        }
        mDialShortcutView.load();
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        // The base class handles the event first. Only ids 2010, 2012 and 6008 refresh the
        // shortcut view, and every other id does nothing more here.
        switch (eventInfo.getId()) {
            case 2010:
            case 2012:
            case 6008:
                mDialShortcutView.refresh();
                break;
        }
    }

    @Override
    public void onNightMode() {
        // Colors and drawables are fetched at call time, so the current theme's resource values
        // take effect.
        ll_home.setBackgroundColor(ViewInflater.getColor(R.color.base_background));
        tv_home_input.setBackground(ViewInflater.getDrawable(R.drawable.home_input_bg_c));
        mDialShortcutView.applyTheme();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // These casts require each view's parent to be a LinearLayout, otherwise a
        // ClassCastException is thrown. Dimensions are reread so that values for the new
        // configuration apply.
        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) iv_home_title.getLayoutParams();
        logoParams.width = getResources().getDimensionPixelSize(R.dimen.hn);
        logoParams.height = getResources().getDimensionPixelSize(R.dimen.hm);
        iv_home_title.setLayoutParams(logoParams);
        LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) tv_home_input.getLayoutParams();
        inputParams.height = getResources().getDimensionPixelSize(R.dimen.hj);
        // The left and right margins share one value, and the bottom margin is always 0.
        inputParams.setMargins(getResources().getDimensionPixelSize(R.dimen.hk),
                getResources().getDimensionPixelSize(R.dimen.hl),
                getResources().getDimensionPixelSize(R.dimen.hk),
                0);
        tv_home_input.setLayoutParams(inputParams);
        LinearLayout.LayoutParams shortParams = (LinearLayout.LayoutParams) mDialShortcutView.getLayoutParams();
        shortParams.setMargins(getResources().getDimensionPixelSize(R.dimen.hq),
                getResources().getDimensionPixelSize(R.dimen.hr),
                getResources().getDimensionPixelSize(R.dimen.hq), 0);
        mDialShortcutView.setLayoutParams(shortParams);
    }

    @OnClick(R.id.eu)
    public void onClick() {
        SearchActivity.start2(getActivity());
    }

    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMe() {
        super.showMe();
    }

    @Override
    public void hideMe() {
        super.hideMe();
    }

    @Override
    public void onPause() {
        super.onPause();   
    }
}
