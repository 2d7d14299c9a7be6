/*
 * Shows the open browser tabs as a bottom panel with a list that slides up over a fading
 * background, and lets the user switch, remove, add or clear tabs and toggle incognito mode.
 * showWithAnimation loads tabManager's tabs into the adapter and animates the panel in;
 * hideWithAnimation reverses this and calls hideMe once the fade finishes. The adapter and swipe
 * callback report row actions back through the TabListener methods, which change tabManager and
 * post numeric events through EventUtil. The panel reacts to the 5002 and 5007 events only when
 * the tab show style setting is 1.
 */
package com.sysazo.browser.activity.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.BrowserSettings;
import app.tab.listener.TabListener;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.XToast;

import phx.hot.browser.R;

public class TabListFragment extends TabBaseFragment implements TabListener {
    @Bind(R.id.o4)
    public LinearLayout ll_tab_container;
    @Bind(R.id.a0s)
    public View view_tab_list_bg;
    @Bind(R.id.s_)
    public RecyclerView rv_tab_list;
    @Bind(R.id.m7)
    public ImageView iv_tab_incognito;

    /**
     * Created in initView, so showWithAnimation and the TabListener callbacks must not run before
     * initView.
     */
    public CTabListAdapter adapter;

    @Override
    public void initView(View view) {
        super.initView(view);

        rv_tab_list.setLayoutManager(new TabListLinearLayoutManger(getContext()));

        adapter = new CTabListAdapter(getContext());
        adapter.setTabListener(this);
        rv_tab_list.setAdapter(adapter);
        // The callback receives a CTabListAdapter, so for this list it allows only left and right
        // swipes, with no dragging.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TabTouchHelperCallback
                (adapter));
        itemTouchHelper.attachToRecyclerView(rv_tab_list);
    }

    /**
     * Slides the container down by its own height while fading the background out over 250 ms.
     * hideMe is tied to the fade's end and cancel, so the fragment is hidden even if that fade is
     * interrupted.
     */
    public final void hideWithAnimation() {
        // The fields are null before binding and after unbind.
        if (ll_tab_container != null) {
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(ll_tab_container, "translationY", new float[]{0f, ll_tab_container.getHeight()});
            translationYAnimator.setDuration(250L);
            translationYAnimator.start();

            ObjectAnimator viewAlphaBgAnimator = ObjectAnimator.ofFloat(view_tab_list_bg, "alpha", new float[]{1f, 0f});
            viewAlphaBgAnimator.setDuration(250L);
            viewAlphaBgAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    hideMe();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideMe();
                }
            });
            viewAlphaBgAnimator.start();
        }
    }

    public void showWithAnimation() {
        // The analytics label is tab_card for show style 0 and tab_list for any other style.
        AnalyticsUtil.logEvent("menubar_tab", "menubar_tab", BrowserSettings.getTabShowStyle() == 0 ? "tab_card" : "tab_list");

        // The fragment is shown before the data is loaded, and the list is then scrolled so the
        // current tab is visible.
        showMe();
        adapter.setData(tabManager.tabs);
        rv_tab_list.scrollToPosition(tabManager.currentIndex);

        // A height of 0 means the container has not been laid out yet, so a slide starting from
        // its height would not move it.
        final boolean isRequestLayoutFinish = ll_tab_container.getHeight() != 0;
        if (!isRequestLayoutFinish) {
            //尚未布局时高度为0，动画无效，所以只能先隐藏再延时执行动画
            ll_tab_container.setVisibility(View.INVISIBLE);
            // In this branch the height is 0, so this sets a translation of 0; the panel stays
            // invisible until the delayed runnable runs.
            ll_tab_container.setTranslationY(ll_tab_container.getHeight());
            view_tab_list_bg.setAlpha(0f);
            // After 100 ms layout has normally happened, so the height read inside the runnable
            // gives a real start offset. The activity check stops animating views of a finished
            // activity.
            ll_tab_container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    ll_tab_container.setVisibility(View.VISIBLE);
                    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(ll_tab_container, "translationY", new float[]{ll_tab_container.getHeight(), 0f});
                    translationYAnimator.setDuration(150L);
                    translationYAnimator.start();

                    ObjectAnimator viewAlphaBgAnimator = ObjectAnimator.ofFloat(view_tab_list_bg, "alpha", new float[]{0f, 1f});
                    viewAlphaBgAnimator.setDuration(150L);
                    viewAlphaBgAnimator.start();
                }
            }, 100L);


        } else {
            // The show animations last 150 ms, shorter than the 250 ms hide.
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(ll_tab_container, "translationY", new float[]{ll_tab_container.getHeight(), 0f});
            translationYAnimator.setDuration(150L);
            translationYAnimator.start();

            ObjectAnimator viewAlphaBgAnimator = ObjectAnimator.ofFloat(view_tab_list_bg, "alpha", new float[]{0f, 1f});
            viewAlphaBgAnimator.setDuration(150L);
            viewAlphaBgAnimator.start();
        }
    }

    @Override
    public void onBackPressed() {
        if (isHidden()) {
            return;
        }

        hideWithAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cl;
    }

    /**
     * Removes the tab at pos; onTabRemoved also routes here. Rows are rebound from the row before
     * the removed one, for example from 2 when pos is 3, so neighbouring rows refresh. When the
     * last tab is removed a new one is added, keeping at least one tab open.
     */
    @Override
    public void onTabSelected(int pos) {
        // Out-of-range positions, for example from a stale row, are ignored.
        if (pos < 0 || pos >= tabManager.getTabCount()) {
            return;
        }
        tabManager.removeTab(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos == 0 ? 0 : (pos - 1), adapter.getItemCount());
        if (tabManager.getTabCount() == 0) {
            addNewTab();
        }
        EventUtil.post(4001);
    }

    /**
     * Makes the tab at pos current, posts events 4001 and 4020, then hides the panel at once
     * without animation.
     */
    @Override
    public void onTabChanged(int pos) {
        if (pos < 0 || pos >= tabManager.getTabCount()) {
            return;
        }
        tabManager.selectTab(pos);
        EventUtil.post(4001);
        EventUtil.post(4020);
        hideMe();
    }

    @Override
    public void onTabRemoved(int pos) {
        onTabSelected(pos);
    }

    /**
     * When tabManager is full, only a toast is shown and nothing is added. Otherwise the start
     * page opens in a new tab and contentView slides up from the screen height to 0 over 250 ms,
     * after which the panel is hidden.
     */
    public void addNewTab() {
        if (tabManager.isFull()) {
            XToast.showToast(R.string.tab_max_window_limit);
            return;
        }

        EventUtil.post(5005);
        tabManager.addTab("file:///android_asset/start.html");

        if (contentView != null) {
            int screenHeight = ScreenUtil.getScreenHeight();
            ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", screenHeight, 0f);
            animator.setDuration(250L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideMe();
                }
            });
            animator.start();
        }
    }

    /**
     * Each listed view id maps to one case: add a tab, clear all tabs, tap the background to
     * dismiss, or toggle incognito.
     */
    @OnClick({R.id.rm, R.id.m4, R.id.a0s, R.id.m7})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rm:
                // Both calls start animations, and each ends by hiding the fragment.
                hideWithAnimation();
                addNewTab();
                break;
            case R.id.m4:
                // Clearing is followed by adding one tab, so the tab list is never left empty.
                tabManager.clearTabs();
                addNewTab();
                hideMe();
                break;

            case R.id.a0s:
                hideWithAnimation();
                break;

            case R.id.m7:
                //隐私模式
                if (!BrowserSettings.isIncognito()) {
                    // The mode flips: IGNORE turns incognito on, DEFAULT turns it off. The toast
                    // reads the setting after the update, so it reports the new state.
                    updateIncognitoMode(IncognitoMode.IGNORE);
                } else {
                    updateIncognitoMode(IncognitoMode.DEFAULT);
                }
                XToast.showToast(BrowserSettings.isIncognito() ? ResourceUtil.getString(R.string.settings_incognito_mode_open) : ResourceUtil.getString(R.string.settings_incognito_mode_close));
                break;
            default:
                break;
        }
    }

    /**
     * The setting becomes true only for IGNORE. The icon tint is chosen by the constant's ordinal
     * position, 0 or 1; any other ordinal leaves the tint unchanged. The panel is hidden after
     * every change.
     */
    public final void updateIncognitoMode(IncognitoMode incognitoMode) {
        BrowserSettings.setIncognito(incognitoMode == IncognitoMode.IGNORE);
        switch (incognitoMode.ordinal()) {
            case 0:
                iv_tab_incognito.setColorFilter(ResourceUtil.getColor(R.color.base_text_color));
                break;
            case 1:
                iv_tab_incognito.setColorFilter(ResourceUtil.getColor(R.color.tab_incognito_count_num_color));
                break;
        }
        hideMe();
    }

    /**
     * Both events matter only in show style 1: 5007 hides the panel, and 5002 toggles it between
     * shown and hidden.
     */
    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        switch (eventInfo.getId()) {
            case 5007:
                if (BrowserSettings.getTabShowStyle() == 1) {
                    hideMe();
                }
                break;
            case 5002:
                if (BrowserSettings.getTabShowStyle() != 1) {
                    return;
                }
                if (isHidden()) {
                    showWithAnimation();
                } else {
                    hideWithAnimation();
                }
                break;
        }
    }

    /**
     * The null check covers calls made before the views are bound or after unbind.
     */
    @Override
    public void onNightMode() {
        if (ll_tab_container == null) {
            return;
        }
        ll_tab_container.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
    }

    /**
     * Each time the fragment resumes, the panel is hidden without animation.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideMe();
    }

}
