/*
 * Shows tabs as a grid by handing cell creation and binding to a CTabListItemAdapter over the same
 * list, then marks the current tab's cell as selected. The constructor sizes every cell from the
 * screen width and the column count. setTabListener gives one listener to both adapters, so taps
 * on cells reach it. Dragging swaps entries in the shared list and keeps TabManager.currentIndex
 * on the same tab.
 */
package com.sysazo.browser.activity.tab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.core.util.ScreenUtil;
import app.tab.DragCallback;
import app.tab.TabManager;
import app.tab.WebTab;
import app.tab.listener.TabListener;

import phx.hot.browser.R;

/**
 * Cells of the tab grid, span cells a row; the current tab's cell is selected. A tap switches,
 * the close button closes, a drag reorders.
 */
public class CTabGridItemAdapter extends RecyclerView.Adapter<CTabListItemAdapter.TabItemViewHolder> implements DragCallback {

    public Activity activity;
    public List<WebTab> tabs;
    public TabListener tabListener;
    /**
     * Used only to create and bind cells. It shares the tabs list, so the swap in canDrag is seen
     * by both adapters.
     */
    public CTabListItemAdapter cards;

    public CTabGridItemAdapter(Activity activity, List<WebTab> tabs, int span) {
        this.activity = activity;
        this.tabs = tabs;
        cards = new CTabListItemAdapter(tabs);
        // Example: a 1080 px screen with span 3 gives cells 360 px wide and 480 px high (4:3).
        // span must be above zero.
        int width = ScreenUtil.getScreenWidth() / span;
        cards.setItemSize(width, width * 4 / 3);
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
        cards.setTabListener(listener);
    }

    @NonNull
    @Override
    public CTabListItemAdapter.TabItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return cards.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CTabListItemAdapter.TabItemViewHolder holder, int position) {
        cards.onBindViewHolder(holder, position);
        // The cell is selected only when its tab is, by identity, TabManager's current tab.
        holder.itemView.setSelected(tabs.get(position) == TabManager.getInstance(activity).getCurrentTab());
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onScrolled(int indicator) {
        if (tabListener != null) {
            // Forwards the indicator to the listener's onTabRemoved; without a listener nothing
            // happens.
            tabListener.onTabRemoved(indicator);
        }
    }

    /**
     * Moves the tab from one cell to the other; the current tab stays current.
     */
    @Override
    public boolean canDrag(int from, int to) {
        // Out-of-range positions refuse the drag without touching the list.
        if (from < 0 || to < 0 || from >= tabs.size() || to >= tabs.size()) {
            return false;
        }
        TabManager manager = TabManager.getInstance(activity);
        WebTab current = manager.getCurrentTab();
        Collections.swap(tabs, from, to);
        // Example: the current tab is at index 2 and a drag goes from 2 to 0. After the swap the
        // tab sits at 0, so currentIndex becomes 0.
        manager.currentIndex = tabs.indexOf(current);
        notifyItemMoved(from, to);
        return true;
    }
}
