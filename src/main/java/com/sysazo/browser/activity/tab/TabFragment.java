/*
 * Tab switcher screen that shows the open tabs either as a horizontally paged card list with an
 * underline indicator or as a grid, and animates the current page view, tabView, between full
 * screen and card size. Opening goes through showTabView: it captures a preview, rebuilds the
 * adapter in showMe, then scales tabView down through the DragPanel in list form or slides it off
 * screen in grid form. Picking a tab goes through onTabChanged and animateToTab, which reverse
 * that, and the panel reports back through the DragListener methods. tabForm, persisted under
 * "tab_form", decides which view and adapter are live, and currentAnimator doubles as a busy flag
 * that blocks tab changes while it runs.
 */
package com.sysazo.browser.activity.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.BrowserSettings;
import app.tab.CloseAnimListener;
import app.tab.DragPanel;
import app.tab.OpenAnimListener;
import app.tab.TabDeleteAnimListener;
import app.tab.TabHideAnimListener;
import app.tab.TabManager;
import app.tab.TabShowAnimListener;
import app.tab.WebTab;
import app.tab.listener.TabListener;

import app.common.DeviceUtil;
import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.tab.RecyclerUnderlinePageIndicator;
import com.sysazo.browser.widget.tab.ScrollSpeedLinearLayoutManger;
import com.sysazo.browser.widget.tab.TabLayoutLayer;
import com.sysazo.browser.widget.viewpagerindicator.RecyclerViewPager;
import com.sysazo.utils.SPUtils;

import java.util.List;

import phx.hot.browser.R;

public class TabFragment extends TabBaseFragment implements TabListener, RecyclerViewPager.OnPageChangedListener, DragPanel.DragListener {

    /**
     * List-form pager; its current position is what the cancel button and back press write into
     * tabManager.currentIndex.
     */
    @Bind(R.id.sb)
    public RecyclerViewPager mRecyclerView;

    @Bind(R.id.sa)
    public RecyclerUnderlinePageIndicator rvp_indicator;

    @Bind(R.id.r7)
    public RecyclerView recycler_grid_view;

    @Bind(R.id.n2)
    public RelativeLayout layout_tab_list;

    @Bind(R.id.rn)
    public RelativeLayout rlTabCancle;

    @Bind(R.id.rm)
    public RelativeLayout rlTabAdd;

    @Bind(R.id.ro)
    public RelativeLayout delTabButton;

    @Bind(R.id.rq)
    public TabLayoutLayer rl_tab_root;

    @Bind(R.id.m_)
    public ImageView iv_tab_list_form;

    @Bind(R.id.m5)
    public ImageView iv_tab_grid_form;

    @Bind(R.id.m0)
    public ImageView iv_tab_add;

    @Bind(R.id.m7)
    public ImageView iv_tab_incognito;

    @Bind(R.id.rp)
    public RelativeLayout rl_tab_incognito;

    @Bind(R.id.a0l)
    public View view_left_gap;

    @Bind(R.id.a0r)
    public View view_right_gap;

    @Bind(R.id.df)
    public View colorView;

    /**
     * Both adapters are recreated by each rebuildAdapter call, so every call replaces the previous
     * instance.
     */
    public CTabListItemAdapter listAdapter = null;
    public CTabGridItemAdapter gridAdapter = null;

    /**
     * Written by ConfigurationChangeTask; rebuildAdapter uses it to choose the grid column count
     * and applyLayoutMetrics to choose the indicator's bottom margin.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public int tabForm = 0; // 0：列表形式， 1：网格形式

    public int gridSpanCount = 2;  // 网格模式下的 Span 条数，默认2条

    public boolean formSwitching = false;  // 是否正在切换形式

    /**
     * Holds BrowserSettings.isNightMode() as of the last initView or showTabView, so showTabView
     * can tell whether night mode changed since the switcher was last shown.
     */
    public boolean incognitoWasOn = false;

    /**
     * Last card or page animator started by this fragment; onTabChanged and the cancel button
     * refuse to act while it is running.
     */
    public ObjectAnimator currentAnimator = null;

    public int gridScrollPosition = 0; // 网格模式平滑滚动的位置

    /**
     * Drives the list-form scale animation of tabView; created in initView with this fragment as
     * its listener, so it is null before initView.
     */
    public DragPanel transition = null;

    /**
     * Card size handed to the list adapter, copied from the panel's halfWidth and halfHeight by
     * applyLayoutMetrics; transitionHeight stays 0 until that has run.
     */
    public int transitionWidth;

    public int transitionHeight = 0;

    /**
     * Kept so rebuildAdapter can detach the previous swipe helper before attaching a new one,
     * leaving one helper on the pager.
     */
    private ItemTouchHelper itemTouchHelper = null;

    /**
     * Single click handler for the six views the binder wires up; it compares the clicked view
     * with the bound fields to pick the action.
     */
    @OnClick({R.id.rn, R.id.rm, R.id.ro, R.id.m_, R.id.m5, R.id.rp})
    public void OnClick(View v) {
        if (v == rlTabCancle) {
            // Cancel is ignored while an animation runs and is then disabled until
            // resetCancelState enables it again, so a second tap cannot start a second transition.
            if (currentAnimator != null && currentAnimator.isRunning()) {
                return;
            }
            rlTabCancle.setEnabled(false);
            // 点了取消要记住当前的index
            if (tabForm == 0) {
                TabManager tabMgr = tabManager;
                RecyclerViewPager pager = mRecyclerView;
                // In list form the card the user paged to becomes the current tab.
                int cur = pager.getCurrentPosition();
                List<WebTab> list = tabMgr.tabs;
                // The size check skips a pager position past the end of the tab list; for example,
                // position 3 with 3 tabs leaves currentIndex unchanged.
                if(list.size() > cur) {
                    tabMgr.currentIndex = cur;
                }
            }
            // onTabChanged re-checks bounds and the running animator, then selects the tab and
            // plays the return animation.
            onTabChanged(tabManager.currentIndex);
        } else if (v == rlTabAdd) {
            try {
                openNewTab();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == delTabButton) {
            // The list branch keeps the button disabled while the delete-all runs through
            // animations; the grid branch re-enables it at once because it clears everything
            // synchronously.
            delTabButton.setEnabled(false);
            TabManager.clearSavedState();
            if (tabForm == 0) {
                if (listAdapter != null) {
                    int current = mRecyclerView.getCurrentPosition();
                    // Only cards with a bound view holder animate; positions without one are
                    // skipped, but the loop still reaches the last index so the end listener can
                    // be attached.
                    for (int i = 0; i < listAdapter.getItemCount(); i++) {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null) {
                            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, -viewHolder.itemView.getHeight());
                            PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                            currentAnimator = ObjectAnimator.ofPropertyValuesHolder(viewHolder.itemView, pvhY, pvhA);
                            currentAnimator.setDuration(300);
                            // Delays are staggered around the current card. With current = 2,
                            // position 1 starts at 0 ms, position 2 at 150 ms and position 3 at
                            // 300 ms, each running 300 ms, so the cards leave one after another.
                            // Other positions keep the default delay.
                            if (i == current - 1)
                                currentAnimator.setStartDelay(0);
                            else if (i == current)
                                currentAnimator.setStartDelay(150);
                            else if (i == current + 1)
                                currentAnimator.setStartDelay(300);

                            currentAnimator.start();
                        }
                        // At the last position the end listener goes on currentAnimator, which by
                        // then holds the animator created for the highest visible position.
                        // TabDeleteAnimListener receives this fragment.
                        if (i == listAdapter.getItemCount() - 1) {
                            if (currentAnimator == null)
                                return;

                            currentAnimator.addListener(new TabDeleteAnimListener(this));
                        }
                    }
                }
            } else {
                // Grid form has no per-card animation: thumbnails and tabs are cleared, then one
                // new tab is opened and the page prepared, the same pair of calls afterTabsDeleted
                // makes.
                delTabButton.setEnabled(true);
                clearAllThumbnails();
                tabManager.clearTabs();
                openNewTab();
                prepareTabPage();
            }
        } else if (v == iv_tab_list_form) {
            // Tapping the form that is already active does nothing, and formSwitching blocks a
            // second switch until the fade set ends or is cancelled.
            if (tabForm == 0) {
                return;
            }

            if (!formSwitching) {
                formSwitching = true;
                // switchToListForm sets tabForm before animateFormSwitch reads it, so the fade
                // runs toward the new form.
                switchToListForm();
                animateFormSwitch();
            }
        } else if (v == iv_tab_grid_form) {
            if (tabForm == 1) {
                return;
            }

            if (!formSwitching) {
                formSwitching = true;
                switchToGridForm();
                animateFormSwitch();
            }
        } else if (v == rl_tab_incognito) {
            // onNightMode runs before the setting flips, so the icons still match the old state
            // here. The toggle's end listener calls onNightMode again after the new state is
            // stored, provided the activity is alive.
            onNightMode();

            // IGNORE turns incognito on and DEFAULT turns it off, so each tap inverts the current
            // setting.
            if (!BrowserSettings.isIncognito()) {
                animateIncognitoToggle(IncognitoState.IGNORE, true);
            } else {
                animateIncognitoToggle(IncognitoState.DEFAULT, true);
            }

            // Read after animateIncognitoToggle has stored the new setting, so the toast reports
            // the state just entered.
            XToast.showToast(BrowserSettings.isIncognito() ? ResourceUtil.getString(R.string.settings_incognito_mode_open) : ResourceUtil.getString(R.string.settings_incognito_mode_close));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ck;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void hideMe() {
    }

    @Override
    public void OnPageChanged(int oldPosition, final int newPosition) {
        isVisible();
    }

    @Override
    public void onTabPageExit() {
        EventUtil.post(4001);
        EventUtil.post(4020);
        // The extra event fires only when the tab left on exit differs from restoreIndex, which
        // rebuildAdapter records when it positions the list.
        if (tabManager.currentIndex != tabManager.restoreIndex) {
            EventUtil.post(4021);
        }
        // Fades the main fragment back in from alpha 0, reversing fadeOutMainFragment.
        setMainFragmentVisible(true);
    }

    public final void openNewTab() {
        // At capacity the user only gets a toast and no tab is added.
        if (tabManager.isFull()) {
            XToast.showToast(R.string.tab_max_window_limit);
        } else {
            EventUtil.post(6005, true);
            EventUtil.post(5005);
            // New tabs load the bundled start page; restoreFromTabView skips re-enabling a web
            // view that shows this URL.
            String blankUrl = "file:///android_asset/start.html";
            tabManager.addTab(blankUrl);
            // tabView is looked up from the activity when the base class has not set it.
            if (tabView == null)
                tabView = getActivity().findViewById(R.id.ms);

            // Scale and alpha are reset because list-form transitions leave tabView scaled down to
            // card size.
            tabView.setAlpha(1.0f);
            tabView.setScaleX(1.0f);
            tabView.setScaleY(1.0f);
            tabView.setVisibility(View.VISIBLE);

            // 从屏幕底部滑入
            currentAnimator = ObjectAnimator.ofFloat(tabView, "translationY", ScreenUtil.getScreenHeight(), 0);
            currentAnimator.setDuration(250);
            // When the slide from the bottom finishes, the page is prepared, which resumes the
            // current tab's web view.
            currentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    EventUtil.post(6005, false);
                    prepareTabPage();
                }
            });
            currentAnimator.start();

            // Marks the drag panel closed; showTabView only starts the list-form open animation
            // when the panel is idle and in state CLOSE.
            if (transition != null)
                transition.state = DragPanel.DragState.CLOSE;

            // With false, the main fragment is made opaque and visible at once, without a fade.
            setMainFragmentVisible(false);
            // rebuildAdapter scrolls the grid back to this position the next time the grid is
            // built.
            gridScrollPosition = tabManager.currentIndex;
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        prepareTabPage();
        incognitoWasOn = BrowserSettings.isNightMode();

        // The panel must exist before applyConfiguration, because the deferred task calls
        // transition.computeSizes and applyLayoutMetrics reads the panel.
        transition = new DragPanel();
        transition.listener = this;
        transition.view = tabView;

        // The configuration is applied 200 ms later through ConfigurationChangeTask, and only if
        // the fragment's user-visible hint is set at that time.
        Configuration configuration = getResources() != null ? getResources().getConfiguration() : null;
        if (configuration != null) {
            applyConfiguration(configuration);
        }

        // The stored form is restored; the switch method writes the same value back and builds the
        // adapter for that form.
        if ((tabForm = SPUtils.getInt("tab_form", 0)) == 0)
            switchToListForm();
        else
            switchToGridForm();
    }

    public void fadeOutMainFragment() {
        // Makes the main fragment visible, fades it from 1 to 0 over 300 ms, then sets it GONE so
        // it no longer draws or takes touches behind the switcher.
        final Fragment mainFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.gj);
        if (ActivityUtil.isAlive(getActivity()) && mainFragment != null) {
            final View main = mainFragment.getView();
            if (main != null) {
                main.setVisibility(View.VISIBLE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(main, "alpha", 1.0f, 0.0f);
                objectAnimator.setDuration(300);
                objectAnimator.start();

                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        main.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    public final void prepareTabPage() {
        // Calls the base class hideMe directly, because this class overrides hideMe with an empty
        // body.
        super.hideMe();

        WebTab wTab = TabManager.getInstance(getContext()).getCurrentTab();
        if(wTab != null) {
            MixedWebView webView = wTab.webView;
            if(webView != null) {
                // Resumes the current tab's web view, balancing the onPause that showMe issues
                // when the switcher appears.
                webView.onResume();
            }
        }
        setStatusBarColor(DeviceUtil.getThemeColor());
    }

    public final void restoreFromTabView() {
        MixedWebView currentWebView = TabManager.getInstance(getContext()).getCurrentWebView();
        // A disabled web view is re-enabled unless it shows the bundled start page.
        if (currentWebView != null && !currentWebView.isEnabled() && !"file:///android_asset/start.html".equals(currentWebView.getUrl())) {
            currentWebView.setEnabled(true);
        }
        prepareTabPage();
        // Back is no longer intercepted and snapshotTaken is cleared, reversing what showTabView
        // and resetCancelState set.
        rl_tab_root.setInterceptBack(false);
        tabManager.snapshotTaken = false;
        EventUtil.post(4001);
        EventUtil.post(6005, false);
        tabView.setVisibility(View.VISIBLE);
        //  延迟释放
        tabView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabManager.releasePreview();
            }
        }, 50);
    }

    public void rebuildAdapter() {
        // Builds whichever form tabForm selects, against the live tabManager.tabs list; in list
        // form any exception is caught and ignored.
        if (tabForm == 0) {
            try {
                // The slow-scroll layout manager is installed once and kept across later rebuilds.
                if(!(mRecyclerView.getLayoutManager() instanceof ScrollSpeedLinearLayoutManger)){
                    ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
                    layoutManager.setSpeedSlow();

                    mRecyclerView.setLayoutManager(layoutManager);
                }

                List<WebTab> yo = tabManager.tabs;
                listAdapter = new CTabListItemAdapter(yo);
                // The card size comes from applyLayoutMetrics, so a rebuild before that has run
                // passes a height of 0.
                listAdapter.setItemSize(transitionWidth, transitionHeight);
                listAdapter.setTabListener(this);
                mRecyclerView.setAdapter(listAdapter);
                rvp_indicator.setViewPager(mRecyclerView);  /* 自定义的一个下方横线跟随移动的interface */
                mRecyclerView.addOnPageChangedListener(this);   /* 自定义监听类 */
                ItemTouchHelper.Callback callback = new TabTouchHelperCallback(listAdapter);
                // Detaching the previous helper first keeps swipe handling bound to the new
                // adapter only.
                if (itemTouchHelper != null)
                    itemTouchHelper.attachToRecyclerView(null);
                ItemTouchHelper helper = new ItemTouchHelper(callback);
                helper.attachToRecyclerView(mRecyclerView);
                itemTouchHelper = helper;

                // The indicator is hidden with one card or none, since there is nothing to page
                // between.
                rvp_indicator.setVisibility(listAdapter.getItemCount() <= 1 ? View.INVISIBLE : View.VISIBLE);

                final int index = tabManager.currentIndex;
                mRecyclerView.scrollToPosition(index);
                // Posted to the indicator's queue so it runs after the current pass. restoreIndex
                // records the tab shown on entry, and onTabPageExit compares against it.
                rvp_indicator.post(new Runnable() {

                    @Override
                    public void run() {
                        // 控制进度条属性
                        if (rvp_indicator != null) {
                            rvp_indicator.setCurrentItem(index);
                            tabManager.restoreIndex = index;
                        }

                    }
                });

            } catch (Exception e) {

            }

        } else  if (tabForm == 1) {
            // 3 span in landscape
            if(orientation == 1){
                // Configuration.ORIENTATION_PORTRAIT is 1, so portrait gets 2 columns and every
                // other orientation gets 3.
                gridSpanCount = 2;
            }else{
                gridSpanCount = 3;
            }
            TGridLayoutManager layoutManager = new TGridLayoutManager(getActivity(), gridSpanCount);
            recycler_grid_view.setLayoutManager(layoutManager);

            TabManager tabMgr = tabManager;
            List<WebTab> list = tabMgr.tabs;
            int selected = tabMgr.currentIndex;

            int i = 0;

            // Only the current tab is flagged loadBlocked; onTabSelected passes the flag on when
            // that tab is removed in grid form.
            while (i < list.size()) {
                list.get(i).loadBlocked = selected == i;
                i++;
            }
            gridAdapter = new CTabGridItemAdapter(getActivity(), list, gridSpanCount);
            gridAdapter.setTabListener(this);
            recycler_grid_view.setAdapter(gridAdapter);
            // Restores the first visible position saved by onTabChanged, or the current index
            // saved by openNewTab.
            recycler_grid_view.scrollToPosition(gridScrollPosition);
        }
    }

    /**
     * Clears bitmaps only on cards that have a bound holder in the list pager, leaving tab data
     * untouched. It does nothing until a list adapter has been built.
     */
    public final void clearAllThumbnails() {
        if (listAdapter == null)
            return;
        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null && viewHolder instanceof CTabListItemAdapter.TabItemViewHolder) {
                CTabListItemAdapter.TabItemViewHolder holder = ((CTabListItemAdapter.TabItemViewHolder) viewHolder);
                holder.thumbnail.setImageBitmap(null);
            }
        }
    }

    /**
     * An out-of-range index is ignored; an in-range card without a bound holder is skipped as
     * well.
     */
    public final void clearThumbnail(int index) {
        if (index < 0 || index >= tabManager.getTabCount())
            return;

        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(index);
        if (viewHolder != null && viewHolder instanceof CTabListItemAdapter.TabItemViewHolder) {
            CTabListItemAdapter.TabItemViewHolder holder = ((CTabListItemAdapter.TabItemViewHolder) viewHolder);
            holder.thumbnail.setImageBitmap(null);
        }
    }

    public final void switchToListForm() {
        // Persists the form so initView restores it, then swaps visibility and the selected state
        // of the two buttons before rebuilding.
        SPUtils.put("tab_form", 0);
        tabForm = 0;
        layout_tab_list.setVisibility(View.VISIBLE);
        recycler_grid_view.setVisibility(View.GONE);
        iv_tab_list_form.setSelected(true);
        iv_tab_grid_form.setSelected(false);
        rebuildAdapter();
    }

    public final void switchToGridForm() {
        SPUtils.put("tab_form", 1);
        tabForm = 1;
        layout_tab_list.setVisibility(View.GONE);
        recycler_grid_view.setVisibility(View.VISIBLE);
        iv_tab_list_form.setSelected(false);
        iv_tab_grid_form.setSelected(true);
        rebuildAdapter();
    }

    @Override
    public void onBackPressed() {
        TabManager mgr = tabManager;
        // snapshotTaken follows the fragment's visibility on every back press, even when nothing
        // else happens.
        boolean isHidden = isHidden();
        mgr.snapshotTaken = !isHidden;
        if(isHidden) {
            return;
        }

        // Acts only when cancel is enabled and the root intercepts back, which showTabView,
        // onOpenEnd and onHideAnimationFinished arrange; otherwise the method just returns.
        if(rlTabCancle.isEnabled() && rl_tab_root.isInterceptBack()) {

            // Same steps as the cancel button without its running-animator check, which
            // onTabChanged applies anyway.
            rlTabCancle.setEnabled(false);
            // 点了取消要记住当前的index
            if (tabForm == 0) {
                TabManager tabMgr = tabManager;
                RecyclerViewPager pager = mRecyclerView;
                int cur = pager.getCurrentPosition();
                List<WebTab> list = tabMgr.tabs;
                if(list.size() > cur) {
                    tabMgr.currentIndex = cur;
                }
            }
            onTabChanged(tabManager.currentIndex);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Deferred 200 ms on the pager's queue through ConfigurationChangeTask; skipped while the
        // pager is not bound.
        super.onConfigurationChanged(configuration);
        try {
            if(mRecyclerView != null){
                mRecyclerView.postDelayed(new ConfigurationChangeTask(this,configuration),200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        // Events are ignored until the views are bound.
        if (rl_tab_root == null)
            return;
        int id = eventInfo.getId();
        switch (id) {
            case 5021: {
                // Re-runs the orientation layout using the current resource configuration.
                Configuration configuration = getResources() != null ? getResources().getConfiguration() : null;
                if (configuration != null) {
                    applyConfiguration(configuration);
                }
                break;
            }
            case 5006:
                // runOnUiThread runs the block immediately when already on the UI thread, so the
                // current tab's preview is stored as its pendingBytes before openNewTab adds the
                // new tab; from another thread the block is queued instead.
                if (getActivity()!= null){
                    prepareTabPage();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tabView == null)
                                tabView = getActivity().findViewById(R.id.ms);

                            WebTab currentTab = tabManager.getCurrentTab();
                            if (currentTab != null) {
                                tabManager.previewBitmap = tabManager.captureView(tabView);

                                if(tabManager.previewBitmap != null){
                                    currentTab.pendingBytes = tabManager.getPreviewBytes();
                                    tabManager.releasePreview();
                                }
                            }
                        }
                    });
                }
                openNewTab();
                break;

            case 5002:
                // The switcher is opened from this event only when the tab show style is 0.
                if (BrowserSettings.getTabShowStyle() == 0) {
                    showTabView();
                }
                break;
        }
    }

    @Override
    public void onNightMode() {
        try {
            // Each view is null-checked on its own, and an exception in the icon updates is
            // caught, so the status bar update below still runs.
            if (rl_tab_root != null)
                rl_tab_root.setBackgroundColor(ResourceUtil.getColor(R.color.tab_page_background));

            if(rvp_indicator != null)
                rvp_indicator.setBackgroundColor(ResourceUtil.getColor(R.color.tab_page_indicator_background));

            if(colorView != null)
                colorView.setBackgroundColor(ResourceUtil.getColor(R.color.tab_incognito_bg_color));

            // The incognito setting, not night mode, selects the icon set.
            if (BrowserSettings.isIncognito()) {
                iv_tab_list_form.setImageResource(R.drawable.tab_list_form_incognito_selector_f);
                iv_tab_grid_form.setImageResource(R.drawable.tab_grid_form_incognito_selector);
                iv_tab_add.setImageResource(R.drawable.tab_add_incognito_icon);
                iv_tab_incognito.setImageResource(R.drawable.ic_tab_incognito);
            } else {
                iv_tab_list_form.setImageResource(R.drawable.tab_list_form_selector_f);
                iv_tab_grid_form.setImageResource(R.drawable.tab_grid_form_selector_e);
                iv_tab_add.setImageResource(R.drawable.tab_add_icon);
                iv_tab_incognito.setImageResource(R.drawable.ic_tab_incognito_d);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status bar is only recoloured while the switcher is showing.
        if (!this.isHidden()) {
            if (BrowserSettings.isIncognito()) {
                setStatusBarColor(ResourceUtil.getColor(R.color.tab_incognito_bg_color));
            } else {
                setStatusBarColor(ResourceUtil.getColor(R.color.tab_page_background));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the switcher is showing when the fragment pauses, it returns to the current tab 100
        // ms later through the normal onTabChanged path.
        if (rl_tab_root != null && !isHidden()) {
            rl_tab_root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTabChanged(tabManager.currentIndex);
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showTabView() {
        AnalyticsUtil.logEvent("menubar_tab", "menubar_tab", BrowserSettings.getTabShowStyle() == 0 ? "tab_card" : "tab_list");
        // Snaps the colour overlay to the current incognito state without animation; the stored
        // setting is rewritten with the value it already has.
        animateIncognitoToggle(BrowserSettings.isIncognito() ? IncognitoState.IGNORE : IncognitoState.DEFAULT, false);
        // Back is intercepted from the start, but onBackPressed still waits for resetCancelState
        // to enable cancel.
        rl_tab_root.setInterceptBack(true);
        EventUtil.post(6005, true);
        if (tabView != null) {
            // Captures the page as it looks before the switcher covers it.
            tabManager.previewBitmap = tabManager.captureView(tabView);
        }

        WebTab newTab = tabManager.getCurrentTab();
        if (newTab != null) {
            // When night mode changed since the last showing and the tab shows the start page,
            // this capture replaces its stored thumbnail.
            if (incognitoWasOn != BrowserSettings.isNightMode() && newTab.isStartPage()) {
                if (tabManager.previewBitmap != null) {
                    tabManager.setThumbnail(tabManager.getPreviewBytes());

                }
            }
        }

        showMe();   //  之后显示tab界面


        // The current tab is read again after showMe and receives the preview bytes as its
        // pendingBytes.
        newTab = tabManager.getCurrentTab();
        if (newTab != null) {
            newTab.pendingBytes = tabManager.getPreviewBytes();
        }


        // Posted so the animation starts after showMe's changes; in list form nothing runs unless
        // the panel is idle and closed.
        tabView.post(new Runnable() {
            @Override
            public void run() {
                if (rvp_indicator == null)
                    return;

                if (tabForm == 0) {
                    if (transition.isIdle && transition.state == DragPanel.DragState.CLOSE) {
                        transition.view = tabView;
                        transition.isIdle = false;
                        EventUtil.post(6005, true);
                        transition.view.setVisibility(View.VISIBLE);
                        int height = transition.view.getHeight();
                        // Scales about the vertical centre from full size down to the panel's
                        // width and height ratios over 300 ms.
                        transition.view.setPivotY(height / 2);
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, transition.widthRatio);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, transition.heightRatio);
                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(transition.view, pvhX, pvhY);
                        animator.setDuration(300);
                        animator.addListener(new OpenAnimListener(transition));
                        animator.start();
                    }
                } else {
                    // Grid form slides the page down to 1.1 times the screen height, past the
                    // bottom edge.
                    currentAnimator = ObjectAnimator.ofFloat(tabView, "translationY", 0, ScreenUtil.getScreenHeight() * 1.1f);
                    currentAnimator.setDuration(250);
                    currentAnimator.addListener(new TabHideAnimListener(TabFragment.this));
                    currentAnimator.start();
                }
            }
        });

        // Updated after the thumbnail check above, so the next showing compares against this
        // state.
        incognitoWasOn = BrowserSettings.isNightMode();
        onNightMode();
        fadeOutMainFragment();
    }

    /**
     * Called from onOpenEnd and onHideAnimationFinished; the only place in this class that
     * re-enables the cancel button.
     */
    public final void resetCancelState() {
        tabManager.snapshotTaken = true;
        rlTabCancle.setEnabled(true);
        hideOthersByNoHistory();
        EventUtil.post(6005, false);
    }

    public final void animateFormSwitch() {
        // Expects tabForm to hold the new form already. The incoming view is made transparent, the
        // outgoing view fades out, then the incoming one fades in. The set's 250 ms applies to
        // each child, so a switch takes 500 ms.
        if (tabForm == 0) {
            layout_tab_list.setAlpha(0f);

            AnimatorSet set = new AnimatorSet();
            ObjectAnimator gridAnim = ObjectAnimator.ofFloat(recycler_grid_view, "alpha", 1f, 0f);
            ObjectAnimator listAnim = ObjectAnimator.ofFloat(layout_tab_list, "alpha", 0f, 1f);
            set.play(listAnim).after(gridAnim);
            set.setDuration(250);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Cleared on cancel as well as on end, so an interrupted switch does not block
                    // later taps.
                    formSwitching = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    formSwitching = false;
                }
            });
            set.start();
        } else {
            recycler_grid_view.setAlpha(0f);

            AnimatorSet set = new AnimatorSet();
            ObjectAnimator gridAnim = ObjectAnimator.ofFloat(recycler_grid_view, "alpha", 0f, 1f);
            ObjectAnimator listAnim = ObjectAnimator.ofFloat(layout_tab_list, "alpha", 1f, 0f);
            set.play(gridAnim).after(listAnim);
            set.setDuration(250);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    formSwitching = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    formSwitching = false;
                }
            });
            set.start();
        }
    }

    /**
     * The adapter is rebuilt before the base class shows the fragment, so the cards reflect the
     * current tab list; the current web view is then paused while it is covered.
     */
    @Override
    public void showMe() {
        rebuildAdapter();
        super.showMe();

        WebTab wTab = TabManager.getInstance(getContext()).getCurrentTab();
        if(wTab != null) {
            MixedWebView webView = wTab.webView;
            if(webView != null) {
                webView.onPause();
            }
        }

        if (BrowserSettings.isIncognito()) {
            setStatusBarColor(ResourceUtil.getColor(R.color.tab_incognito_bg_color));
        } else {
            setStatusBarColor(ResourceUtil.getColor(R.color.tab_page_background));
        }

    }

    public final void applyConfiguration(Configuration configuration) {
        // Same deferred path as onConfigurationChanged; does nothing before the pager is bound.
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new ConfigurationChangeTask(this, configuration), 200);
        }
    }

    public static void applyLayoutMetrics(TabFragment f) {
        // Requires transition to exist with sizes computed, as ConfigurationChangeTask arranges
        // just before calling this.
        int panelOffset = (int) f.transition.getOpenOffset();
        // Vertical padding is one sixth of the screen height, for example 320 px on a 1920 px
        // screen.
        int p = ScreenUtil.getScreenHeight() / 6;
        ResourceUtil.getDimensionPixelSize(R.dimen.qp);
        // Copied here so the next rebuildAdapter passes the new card size to the list adapter.
        f.transitionWidth = f.transition.halfWidth;
        f.transitionHeight = f.transition.halfHeight;
        f.mRecyclerView.setPadding(panelOffset, p, panelOffset, p);
        if (f.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) f.rvp_indicator.getLayoutParams();
            // The indicator spans 60% of the screen width in both orientations, for example 648 px
            // of 1080.
            p1.width = (int) (ScreenUtil.getScreenWidth() * 0.6);
            // In portrait the bottom margin is the c9 dimension plus the vertical padding, for
            // example c9 + 320 px on a 1920 px screen.
            p1.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.c9) + p;
            f.rvp_indicator.setLayoutParams(p1);
        } else {
            RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) f.rvp_indicator.getLayoutParams();
            p1.width = (int) (ScreenUtil.getScreenWidth() * 0.6);
            p1.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.qr);
            f.rvp_indicator.setLayoutParams(p1);
        }
    }

    /**
     * true sets the main fragment VISIBLE and fades it in from 0 over 300 ms. false
     * makes it opaque and visible at once.
     */
    public void setMainFragmentVisible(final boolean visible) {
        // Nothing happens when the activity is no longer alive or the main fragment or its view is
        // missing.
        Fragment mainFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.gj);
        if (ActivityUtil.isAlive(getActivity()) && mainFragment != null) {
            final View main = mainFragment.getView();
            if (main != null) {
                if (visible) {
                    main.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(main, "alpha", 0.0f, 1.0f);
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            main.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    main.setAlpha(1.0f);
                    main.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Removes a tab without animation. The indicator test uses the card count before removal, so
     * it hides once one tab or none will remain, for example 2 cards before leaves 1.
     */
    @Override
    public void onTabRemoved(int index) {
        if (index < 0 || index >= tabManager.getTabCount())
            return;

        final boolean isCurrent = index == tabManager.currentIndex;
        rvp_indicator.setVisibility(listAdapter.getItemCount() <= 2 ? View.INVISIBLE : View.VISIBLE);
        // The thumbnail is cleared and the removal announced to the adapter before the tab list
        // changes. 350 ms later a full refresh follows, and the preview is released if the removed
        // tab was current.
        clearThumbnail(index);
        listAdapter.notifyItemRemoved(index);
        tabManager.removeTab(index);
        BrowserApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listAdapter.notifyDataSetChanged();
                if (isCurrent)
                    tabManager.releasePreview();
            }
        }, 350);

        // Removing the last tab immediately opens a fresh start-page tab.
        if (tabManager.getTabCount() == 0)
            openNewTab();

        updateIndicator(index);
    }

    public final void animateIncognitoToggle(IncognitoState show, boolean animated) {
        // The setting is stored first, so callers that read isIncognito afterwards see the new
        // state while the animation is still running.
        BrowserSettings.setIncognito(show == IncognitoState.IGNORE);

        if (animated) {
            int[] xy = new int[2];
            rl_tab_incognito.getLocationOnScreen(xy);

            AnimatorSet as = new AnimatorSet();

            // The overlay's pivot is taken from the incognito button's on-screen coordinates.
            colorView.setPivotY(xy[1]);
            colorView.setPivotX(xy[0]);
            ObjectAnimator sX;
            ObjectAnimator sY;


            // IGNORE grows the overlay from 0 to full scale at full opacity; DEFAULT shrinks it to
            // 0 while fading it out. Both run linearly over 300 ms.
            if (show == IncognitoState.IGNORE) {
                colorView.setAlpha(1);
                sX = ObjectAnimator.ofFloat(colorView, "scaleX", 0, 1);
                sY = ObjectAnimator.ofFloat(colorView, "scaleY", 0, 1);
            } else {
                sX = ObjectAnimator.ofFloat(colorView, "scaleX", 1, 0);
                sY = ObjectAnimator.ofFloat(colorView, "scaleY", 1, 0);
                as.playTogether(ObjectAnimator.ofFloat(colorView, "alpha", 1, 0));
            }

            as.setDuration(300);
            as.setInterpolator(new LinearInterpolator());
            as.play(sX).with(sY);

            // onNightMode runs at the end to apply the new icon set, and is skipped when the
            // activity is gone.
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (ActivityUtil.isAlive(getActivity()))
                        onNightMode();
                }
            });
            as.start();
        } else {
            // Without animation the overlay snaps to its end state: scale 0 for DEFAULT, full
            // scale and opacity for IGNORE.
            if (show == IncognitoState.DEFAULT) {
                colorView.setScaleX(0);
                colorView.setScaleY(0);
            } else {
                colorView.setScaleX(1);
                colorView.setScaleY(1);
                colorView.setAlpha(1);
            }
        }
    }

    @Override
    public void onOpenStart() {
    }

    @Override
    public void onCloseStart() {
    }

    @Override
    public void onCloseEnd() {
        // Returns to the page only while the activity is not finishing; restoreFromTabView runs
        // first, then onTabPageExit fades the main fragment back in.
        if (getActivity() != null && !getActivity().isFinishing()) {
            restoreFromTabView();
            onTabPageExit();
        }
    }

    @Override
    public void onOpenEnd() {
        if (rl_tab_root != null) {
            // After the panel opens, back is intercepted, the titles and icons of visible cards
            // fade in over 200 ms, and cancel is re-enabled.
            rl_tab_root.setInterceptBack(true);

            if (listAdapter != null && mRecyclerView != null) {
                for (int i = 0; i < listAdapter.getItemCount(); i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null && viewHolder instanceof CTabListItemAdapter.TabItemViewHolder) {
                        CTabListItemAdapter.TabItemViewHolder holder = (CTabListItemAdapter.TabItemViewHolder) viewHolder;
                        ObjectAnimator.ofFloat(holder.titleView, "alpha", 0, 1).setDuration(200).start();
                        ObjectAnimator.ofFloat(holder.iconView, "alpha", 0, 1).setDuration(200).start();
                    }
                }
            }

            resetCancelState();
        }
    }

    /**
     * Closes the tab at the given index, with a slide-up and fade in list form and immediately in
     * grid form. Indices outside the tab list are ignored.
     */
    @Override
    public void onTabSelected(final int index) {
        if (index < 0 || index >= tabManager.getTabCount()) {
            return;
        }
        if (tabForm == 0) {
            // As in onTabRemoved, the count is taken before removal, so the indicator hides once
            // one tab or none will remain.
            rvp_indicator.setVisibility(listAdapter.getItemCount() <= 2 ? View.INVISIBLE : View.VISIBLE);
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(index);
            // A card without a bound holder is not animated, and in that case this branch removes
            // nothing.
            if (viewHolder != null) {
                final WebTab tab = tabManager.tabs.get(index);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0, -viewHolder.itemView.getHeight());
                PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                currentAnimator = ObjectAnimator.ofPropertyValuesHolder(viewHolder.itemView, pvhY, pvhA);
                currentAnimator.setDuration(300);

                currentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The tab is looked up again by identity after the 300 ms animation, since
                        // its position may have shifted. If it is already gone, nothing more
                        // happens.
                        final int pos = tabManager.tabs.indexOf(tab);
                        if (pos < 0)
                            return;
                        final boolean isCurrent = pos == tabManager.currentIndex;
                        clearThumbnail(pos);
                        listAdapter.notifyItemRemoved(pos);
                        tabManager.removeTab(pos);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listAdapter.notifyDataSetChanged();
                                if (isCurrent)
                                    tabManager.releasePreview();
                            }
                        }, 350);

                        if (tabManager.getTabCount() == 0)
                            openNewTab();

                        updateIndicator(pos);
                    }
                });

                currentAnimator.start();
            }
        } else {
            // loadBlocked is read before removal, because the tab is gone afterwards. If the
            // removed tab held the flag, the tab that is current after removal inherits it.
            final boolean loadBlocked = tabManager.tabs.get(index).loadBlocked;
            clearThumbnail(index);
            gridAdapter.notifyItemRemoved(index);
            tabManager.removeTab(index);

            if (loadBlocked && tabManager.tabs.size() > 0 && tabManager.getCurrentTab() != null) {
                tabManager.getCurrentTab().loadBlocked = true;
            }

            // A full refresh follows 350 ms later, and the preview is released when the removed
            // tab was the blocked one.
            BrowserApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridAdapter.notifyDataSetChanged();

                    if (loadBlocked)
                        tabManager.releasePreview();
                }
            }, 350);

            if (tabManager.getTabCount() == 0)
                openNewTab();
        }
    }

    /**
     * Ignores out-of-range indices and any call made while currentAnimator runs; otherwise the tab
     * is selected before its animation starts.
     */
    @Override
    public void onTabChanged(int index) {
        if (index < 0 || index >= tabManager.getTabCount()) {
            return;
        }

        // 正在动画中，不能切换
        if (currentAnimator != null && currentAnimator.isRunning()) {
            return;
        }

        tabManager.selectTab(index);

        if (tabForm == 0) {
            // The return animation is delayed by 250 ms only when the pager must first scroll to
            // the card.
            animateToTab(index, 0, index != mRecyclerView.getCurrentPosition());
        } else {
            // Saves the first visible grid position so the grid reopens there; the cast requires
            // the grid's layout manager to extend LinearLayoutManager.
            int grid_cur_position = ((LinearLayoutManager) recycler_grid_view.getLayoutManager()).findFirstVisibleItemPosition();

            gridScrollPosition = grid_cur_position;
            animateToTab(index, 1, false);
        }
    }

    /**
     * Picks the card the indicator marks after a removal.
     */
    public final void updateIndicator(int index) {
        if (rvp_indicator == null)
            return;
        // With 0 items nothing changes. An index equal to the count means the last card went, so
        // it steps back one, for example 3 with 3 items becomes 2. Index 0 stays 0, and any other
        // index is replaced by the pager's current position.
        int count = listAdapter.getItemCount();
        // count 为 0 表示全移出去了
        if (count != 0) {
            if (index == count) {
                index = index - 1;
            } else if (index != 0) {
                RecyclerViewPager pager = mRecyclerView;
                int cur = pager.getCurrentPosition();
                if (cur != index)
                    index = cur;
            }
            rvp_indicator.setCurrentItem(index);
        }
    }

    /**
     * Mode 0 is the list-form scale-up through the drag panel, mode 1 the grid-form slide-in;
     * neither runs without a current tab.
     */
    public final void animateToTab(final int index, int mode, boolean showAnim) {
        WebTab currentTab = tabManager.getCurrentTab();
        if (currentTab == null)
            return;

        if (mode == 0) {
            if (index < 0 || index >= tabManager.getTabCount())
                return;

            // Rebinds the panel to tabView if it has no view.
            if (transition != null && transition.view == null)
                transition.view = tabView;

            mRecyclerView.smoothScrollToPosition(index);

            // Clears any slide offset and hides the page, then the panel scales it from card size
            // back to full size about its centre over 300 ms.
            tabView.setTranslationY(0);
            tabView.setVisibility(View.GONE);
            transition.isIdle = false;
            EventUtil.post(6005, true);
            transition.view.setPivotX(transition.viewWidth / 2f);
            transition.view.setPivotY(transition.viewHeight / 2f);

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", transition.widthRatio, 1);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", transition.heightRatio, 1);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(transition.view, pvhX, pvhY);
            animator.setDuration(300);

            // The 250 ms delay gives smoothScrollToPosition time to bring the card into place
            // first.
            if (showAnim) {
                animator.setStartDelay(250);
            } else {
                animator.setStartDelay(0);
            }
            animator.addListener(new CloseAnimListener(transition));
            animator.start();
        } else {
            // In grid form the main fragment is shown opaque at once, and the page slides up from
            // the bottom over 250 ms.
            setMainFragmentVisible(false);
            EventUtil.post(6005, true);
            EventUtil.post(4001);
            EventUtil.post(4020);
            tabView.setAlpha(1.0f);
            tabView.setScaleX(1.0f);
            tabView.setScaleY(1.0f);
            currentAnimator = ObjectAnimator.ofFloat(tabView, "translationY", ScreenUtil.getScreenHeight(), 0);
            currentAnimator.setDuration(250);
            currentAnimator.addListener(new TabShowAnimListener(this));
            currentAnimator.start();
        }
    }


    /**
     * Delete-all animation end: the cards lose their thumbnails before the tabs are cleared.
     */
    public static void onDeleteAnimationFinished(TabFragment f) {
        f.clearAllThumbnails();
    }

    /**
     * After all tabs are deleted one fresh tab is opened, as the grid branch does.
     */
    public static void afterTabsDeleted(TabFragment f) {
        f.openNewTab();
        f.prepareTabPage();
    }

    /**
     * Grid open end: the page is out of sight and back closes the switcher.
     */
    public static void onHideAnimationFinished(TabFragment f) {
        f.tabView.setVisibility(View.GONE);
        // With back intercepted, onBackPressed can run the cancel path once the next line
        // re-enables cancel.
        f.rl_tab_root.setInterceptBack(true);
        f.resetCancelState();
    }

    /**
     * Grid close end: the chosen tab's page comes back.
     */
    public static void onShowAnimationFinished(TabFragment f) {
        f.restoreFromTabView();
    }
}
