package com.sysazo.browser.activity.tab;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sysazo.browser.base.ABaseFragment;

import app.tab.TabManager;

import phx.hot.browser.R;

/**
 * Base of the two tab switchers (cards/grid and list panel). tabView and contentView are both the
 * page area R.id.ms of the activity.
 */
public abstract class TabBaseFragment extends ABaseFragment {

    public TabManager tabManager;
    public View tabView;
    public View contentView;

    @Override
    public void initView(View view) {
        tabManager = TabManager.getInstance(getActivity());
        tabView = getActivity().findViewById(R.id.ms);
        contentView = tabView;
    }

    public void onReset() {
    }

    /**
     * Called when the switcher is left for a page.
     */
    public void onTabPageExit() {
    }

    public void setStatusBarColor(int color) {
        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Hides the other pages of the activity the way 6003 does, but without joining the activity's
     * page history.
     */
    public void hideOthersByNoHistory() {
        if (!isAdded()) {
            return;
        }
        for (Fragment f : getFragmentManager().getFragments()) {
            if (f != this && f instanceof ABaseFragment && !f.isHidden()) {
                ((ABaseFragment) f).hideMe();
            }
        }
    }
}
