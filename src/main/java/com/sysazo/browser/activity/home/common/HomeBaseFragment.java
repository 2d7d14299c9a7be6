/*
 * Base for home fragments that inflate their layout once and keep rootView between view creations.
 * Subclasses supply the layout id and onViewInflated, and can react to reuse in onViewReattached.
 * EventBus registration follows isEventBusEnabled.
 */
package com.sysazo.browser.activity.home.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.sysazo.browser.bean.EventInfo;

public abstract class HomeBaseFragment extends Fragment {
    public View rootView;

    public abstract void onViewInflated();

    public abstract int getLayoutId();

    public void refreshTheme() {

    }

    /**
     * When true, HomeFragment drops a cached instance on a night-mode switch instead of re-theming
     * it.
     */
    public boolean isRecreatable() {
        return true;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    public void onEvent(EventInfo event) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEventBusEnabled()) {
            // Paired with unregister in onDestroyView.
            EventBus.getDefault().register(this);
        }
        // The first call inflates, binds views and runs onViewInflated. Later calls reuse the same
        // view tree.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            onViewInflated();
        } else {
            onViewReattached();
        }
        // A view may have only one parent, so it is detached from the previous container before
        // being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onViewReattached() {
    }
}
