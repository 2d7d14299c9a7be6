/*
 * Adapts a list for a RecyclerView, with an optional header view before the items and an optional
 * footer view after them. getItemCount, getItemViewType and onBindViewHolder share one position
 * scheme: position 0 is the header when one is set, the last position is the footer when one is
 * set, and item positions are shifted by the header count. Subclasses supply item holders and
 * binding through the two abstract methods.
 */
package com.sysazo.browser.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder.
     */
    public int headerType = 0;
    public int footerType = 1;
    public int itemType = 2;

    public View headerView = null;
    public View footerView = null;

    public List<T> mData;

    public BaseRecyclerAdapter(List<T> mData) {
        this.mData = mData;
    }

    public void add(T t) {
        mData.add(t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            // Replaces the list reference rather than appending to it.
            this.mData = list;
            notifyDataSetChanged();
        } else {
            // A null list keeps the current data and drops both extra views without calling
            // notify.
            headerView = null;
            footerView = null;
        }
    }

    public int getFooterViewCount() {
        return footerView == null ? 0 : 1;
    }

    public int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Data size plus one for each extra view; for example, 3 items with both a header and a
        // footer give 5 positions.
        if (headerView == null && footerView == null) {
            return mData.size();
        } else if (headerView == null && footerView != null) {
            return mData.size() + 1;
        } else if (headerView != null && footerView == null) {
            return mData.size() + 1;
        } else {
            return mData.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return headerType;
        }

        // With a header and a footer over 3 items, positions 0 and 4 are the extras and positions
        // 1 to 3 are items.
        if (footerView != null && position == getItemCount() - 1) {
            return footerType;
        }

        return itemType;
    }

    public List<T> getMData() {
        return mData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == itemType) {
            if (mData.size() > 0) {
                // Subtracting the header count maps a position to a data index, so with a header,
                // position 1 binds mData.get(0). Header and footer holders get no binding.
                onBindItemViewHolder(holder, mData.get(holder.getLayoutPosition() - getHeaderViewCount()));
            }
        } else if (getItemViewType(position) == headerType) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored view; every other type is created by
        // the subclass.
        if (headerView != null && viewType == headerType) {
            return new BaseViewHolder(headerView);
        }
        if (footerView != null && viewType == footerType) {
            return new BaseViewHolder(footerView);
        }

        return onCreateItemViewHolder(parent);
    }

    public void setFooterView(View footerView) {
        // A footer is attached only when there is data, and it then takes the new last position;
        // with an empty list the footer is cleared instead.
        if (mData.size() > 0) {
            this.footerView = footerView;
            notifyItemInserted(getItemCount() - 1);
        } else {
            this.footerView = null;
        }
    }

    /**
     * A header already set leaves position 0; a null header leaves none.
     */
    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            notifyItemRemoved(0);
        }
        this.headerView = headerView;
        if (headerView != null) {
            notifyItemInserted(0);
        }
    }

    abstract public void onBindItemViewHolder(RecyclerView.ViewHolder holder, T t);

    abstract public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
