package com.sysazo.browser.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.FragmentHistoryItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's pages. onCreateView: inflate -> ButterKnife (not on a ViewStub root, which its
 * page binds itself after inflating) -> bus -> initView. Closes the back chain: 6001 (back key)
 * reaches onBackPressed, whose default posts 6002; the activity answers with 6004, which hides the
 * leaving page and shows the previous one. showMe/hideOthers post 6003, which hides the other pages
 * of the same activity.
 */
public abstract class ABaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void onNightMode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (!(view instanceof ViewStub)) {
            ButterKnife.bind(this, view);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    public void showMe() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
    }

    public void hideMe() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    /**
     * Tells the activity this page is on top: it joins the history and the other pages hide.
     */
    public void hideOthers() {
        EventBus.getDefault().post(new EventInfo(6003, getClass().getName(), getActivity(), null));
    }

    public void onBackPressed() {
        EventBus.getDefault().post(new EventInfo(6002, null, null, null));
    }

    public boolean onTouch(MotionEvent event) {
        return false;
    }

    public void updateStatusBar(boolean nightMode) {
        if (getActivity() instanceof ABaseActivity) {
            ((ABaseActivity) getActivity()).setStatusBarLight(!nightMode);
        }
    }

    @Subscribe
    public void onEvent(EventInfo event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInfo event) {
        switch (event.getId()) {
            case 6001:
                // Every page of the front activity hears the key; each checks whether it is shown.
                if (isResumed() && !isHidden() && getParentFragment() == null) {
                    onBackPressed();
                }
                break;
            case 6003:
                if (event.getObj() == getActivity() && getParentFragment() == null
                        && !getClass().getName().equals(event.getMsg()) && !isHidden()) {
                    hideMe();
                }
                break;
            case 6004:
                if (event.getObj() instanceof FragmentHistoryItem) {
                    FragmentHistoryItem item = (FragmentHistoryItem) event.getObj();
                    if (getClass().getName().equals(item.getCurrent())) {
                        hideMe();
                    } else if (getClass().getName().equals(item.getPrevious())) {
                        showMe();
                    }
                }
                break;
            case 5017:
                onNightMode();
                break;
        }
    }
}
