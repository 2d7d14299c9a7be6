package com.sysazo.browser.activity.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
public class CTabListAdapter extends RecyclerView.Adapter<CTabListAdapter.ViewHolder> implements DragCallback {

    public Context context;
    public List<WebTab> tabs;
    public TabListener tabListener;

    public CTabListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WebTab> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView closeView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tab_item_title);
            iconView = itemView.findViewById(R.id.tab_item_icon);
            closeView = itemView.findViewById(R.id.tab_item_close);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        WebTab tab = tabs.get(position);
        CTabListItemAdapter.bindTab(tab, null, holder.titleView, holder.iconView);
        holder.itemView.setSelected(tab == TabManager.getInstance(context).getCurrentTab());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabChanged(holder.getAdapterPosition());
                }
            }
        });
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    tabListener.onTabSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onScrolled(int indicator) {
        if (tabListener != null) {
            tabListener.onTabRemoved(indicator);
        }
    }

    @Override
    public boolean canDrag(int x, int y) {
        return false;
    }
}
