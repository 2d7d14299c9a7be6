package com.sysazo.browser.activity.web;

import android.view.View;

import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;

import app.settings.BrowserSettings;
import phx.hot.browser.R;

/**
 * The bottom toolbar (R.id.gj in layout a7). It goes and comes with the bars: GONE on 4026 and
 * when full screen is switched on (5021), VISIBLE on 4025 and when full screen is switched off.
 * WebFloatBar reads its visibility. It is no page: it stays while the pages switch, and leaves the
 * back key to them.
 */
public class BottomBarFragment extends ABaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.bottom_bar;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onNightMode() {
    }

    @Override
    public void hideMe() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onEvent(EventInfo event) {
        switch (event.getId()) {
            case 4025:
                getView().setVisibility(View.VISIBLE);
                break;
            case 4026:
                getView().setVisibility(View.GONE);
                break;
            case 5021:
                getView().setVisibility(BrowserSettings.isFullScreen() ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
