/*
 * Hosts the home screen: a search bar, a top container and a speed-dial child fragment, plus
 * sub-pages opened on top of them. Events whose object is a Class open a sub-page, reused from a
 * soft-reference cache or newly built, put on the child back stack. The search bar hides 300 ms
 * later. The back key or events 4021/5005 pop the sub-page, cancel a pending hide and show the
 * bars again. FeatureFlags.subPageShown is set and cleared in these paths. A night-mode switch
 * re-themes the speed dial, the search bar and cached sub-pages.
 */
package com.sysazo.browser.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.common.DeviceUtil;

import com.sysazo.browser.activity.home.common.HomeBaseFragment;
import com.sysazo.browser.activity.home.speeddial.SpeedDialFragment;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.EventInfo;
import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.home.SearchBarView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import phx.hot.browser.R;

public class HomeFragment extends HomeABaseFragment {

    public SpeedDialFragment speedDialFragment;

    public boolean nightMode;

    /**
     * One sub-page instance per class; once the soft reference is cleared, showFragment builds a
     * new instance and overwrites the entry.
     */
    public HashMap<Class, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public SearchBarView searchBar;

    public ViewGroup topContainer;

    // 隐藏searchBar和顶部容器
    public Runnable hideViewsRunnable = new Runnable() {
        // Posted with a delay by showFragment and removed when a sub-page is popped, so a fast
        // return cancels the hide before it runs.
        @Override
        public void run() {
            searchBar.setVisibility(View.GONE);
            topContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Does nothing unless the event object is a Class. The flag is set and the hide is scheduled
     * before the try block, so a failed instantiation still leaves them in place.
     */
    public final void showFragment(EventInfo event, boolean isLeft) {
        if (event.getObj() == null || !(event.getObj() instanceof Class)) {
            return;
        }
        FeatureFlags.subPageShown = true;
        // 进入二级页，延时隐藏searchBar
        if (searchBar != null) {
            searchBar.postDelayed(hideViewsRunnable, 300);
        }
        EventUtil.post(1019);
        try {
            Fragment fragment;
            Class clazz = (Class) event.getObj();
            // Reuse needs a map entry, a non-null reference and a referent not yet cleared;
            // otherwise the else branch replaces the entry.
            if (fragmentCache.containsKey(clazz) &&
                    fragmentCache.get(clazz) != null &&
                    fragmentCache.get(clazz).get() != null) {
                fragment = fragmentCache.get(clazz).get();
            } else {
                // Needs an accessible no-argument constructor; any failure lands in the catch
                // below and no transaction runs.
                fragment = (Fragment) clazz.newInstance();
                fragmentCache.put(clazz, new SoftReference<>(fragment));
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Event 1017 passes true and gets the enter animation; 1020 passes false and gets
            // none. The pop-exit animation applies either way.
            transaction.setCustomAnimations(isLeft ? R.anim.ah : 0, 0, 0, R.anim.al);
            // The back-stack entry is what lets onBackPressed and events 4021/5005 see a count of
            // at least 1 and pop this page.
            transaction.replace(R.id.i2, fragment)
                    .addToBackStack(null);
            transaction.commit();
            logStayTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        nightMode = BrowserSettings.isNightMode();
        topContainer = v.findViewById(R.id.i6);
        searchBar = v.findViewById(R.id.nr);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // searchBar must already be looked up, since the speed dial receives it. commitNow
        // attaches the fragment at once, so later events can call into it.
        speedDialFragment = new SpeedDialFragment(searchBar);
        transaction.replace(R.id.hx, speedDialFragment);
        transaction.commitNow();
        searchBar.getHomeInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start2(getActivity());
                AnalyticsUtil.logEvent("homepage_search");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads cards only for request 255 with data whose "changed" extra is true; a missing
        // extra counts as false.
        if (requestCode == 255 && data != null && speedDialFragment != null) {
            boolean changed = data.getBooleanExtra("changed", false);
            if (changed) {
                speedDialFragment.loadCardsFromCache();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A hidden home fragment swallows the key rather than passing it on.
        if (isHidden()) {
            return;
        }
        if (getChildFragmentManager().getBackStackEntryCount() >= 1) {
            // While backLocked is set, the key is consumed: nothing pops and the super handler is
            // not called.
            if (FeatureFlags.backLocked) {
                return;
            }
            getChildFragmentManager().popBackStackImmediate();
            EventUtil.post(1018);
            startStayTimer();
            FeatureFlags.subPageShown = false;
            // 显示searchBar
            if (searchBar != null && searchBar.getHandler() != null) {
                searchBar.getHandler().removeCallbacks(hideViewsRunnable);
                searchBar.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showMe() {
        super.showMe();
        applyShowState(DeviceUtil.getThemeColor());
        if (speedDialFragment != null) {
            speedDialFragment.pauseAd();
        }
    }

    @Override
    public void refreshHome() {
    }

    @Override
    public void onEvent(EventInfo event) {
        super.onEvent(event);
        // Ids not listed here are left to the super handler alone.
        switch (event.getId()) {
            case 1016:
            case 5027:
            case 7006:
            case 7008:
                speedDialFragment.refreshMostVisited();
                break;
            case 1017:
                showFragment(event, true);
                break;
            case 2010:
                if (getView() != null) {
                    // The detach check matters because the fragment can be detached during the 500
                    // ms wait.
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDetached()) {
                                speedDialFragment.pauseShortCut();
                            }
                        }
                    }, 500);
                }
                break;
            case 2012:
                speedDialFragment.pauseShortCut();
                break;
            case 6008:
                speedDialFragment.pauseShortCut();
                speedDialFragment.refreshMostVisited();
                break;
            case 4021:
            case 5005:
                // Pops only when a sub-page is flagged and on the stack. Unlike the back key, this
                // path ignores backLocked and does not restart the stay timer.
                if (FeatureFlags.subPageShown && getChildFragmentManager().getBackStackEntryCount() >= 1) {
                    getChildFragmentManager().popBackStackImmediate();
                    EventUtil.post(1018);
                    FeatureFlags.subPageShown = false;
                    // 显示searchBar
                    if (searchBar != null && searchBar.getHandler() != null) {
                        searchBar.getHandler().removeCallbacks(hideViewsRunnable);
                        searchBar.setVisibility(View.VISIBLE);
                        topContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1020:
                showFragment(event, false);
                break;
            case 1021:
                if (speedDialFragment != null) {
                    speedDialFragment.removeMsgItems();
                }
                break;
            case 1022:
                if (speedDialFragment != null) {
                    speedDialFragment.refreshRecommendApp();
                }
                break;
        }
    }

    @Override
    public void onNightMode() {
        boolean night = BrowserSettings.isNightMode();
        // Comparing with the cached mode skips redundant theme work when the setting has not
        // changed.
        if (nightMode == night) {
            return;
        }
        nightMode = night;
        speedDialFragment.refreshTheme();
        if (searchBar != null) {
            searchBar.onNightModel();
        }
        //二级页改变
        Iterator<Map.Entry<Class, SoftReference<Fragment>>> iterator = fragmentCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Class, SoftReference<Fragment>> next = iterator.next();
            SoftReference<Fragment> fragmentSoftReference = next.getValue();
            Fragment fragment = fragmentSoftReference.get();
            if (fragment instanceof HomeBaseFragment) {
                HomeBaseFragment homeBaseFragment = (HomeBaseFragment) fragment;
                if (homeBaseFragment.isRecreatable()) {
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    iterator.remove();
                    continue;
                } else {
                    homeBaseFragment.refreshTheme();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchBar != null) {
            searchBar.onResume();
        }
    }
}
