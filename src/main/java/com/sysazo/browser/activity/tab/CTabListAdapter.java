/*
 * Feeds the tab list panel from a list given through setData. Each row is bound with
 * CTabListItemAdapter.bindTab, and the row of TabManager's current tab is marked selected. Until
 * setData runs, the list is null and no rows show. canDrag always refuses, so rows cannot be
 * reordered.
 */
package com.sysazo.browser.activity.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.tab.DragCallback;
import app.tab.TabManager;
import app.tab.WebTab;
import app.tab.listener.TabListener;

import phx.hot.browser.R;

/**
 * Rows of the tab list panel. A tap switches, the close button or a side swipe closes.
 */
public class CTabListAdapter extends RecyclerView.Adapter<CTabListItemAdapter.TabItemViewHolder> implements DragCallback {

    public Context context;
    public List<WebTab> tabs;
    public TabListener tabListener;

    public CTabListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WebTab> tabs) {
        this.tabs = tabs;
        // A full refresh, because the whole list is replaced at once.
        notifyDataSetChanged();
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    @NonNull
    @Override
    public CTabListItemAdapter.TabItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the tab_list_item layout and keep its own size, unlike the fixed-size cards.
        return new CTabListItemAdapter.TabItemViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CTabListItemAdapter.TabItemViewHolder holder, int position) {
        WebTab tab = tabs.get(position);
        CTabListItemAdapter.bindTab(tab, holder, tabListener);
        // The row is selected only when its tab is, by identity, TabManager's current tab.
        holder.itemView.setSelected(tab == TabManager.getInstance(context).getCurrentTab());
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

    @Override
    public boolean canDrag(int x, int y) {
        // Always refuses, so the list is never reordered.
        return false;
    }
}
