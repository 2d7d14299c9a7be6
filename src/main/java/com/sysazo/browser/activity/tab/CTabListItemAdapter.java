/*
 * Builds and binds tab cards. onCreateViewHolder inflates a card and fixes its size when one has
 * been set. The static bindTab fills a holder from a WebTab and wires two click listeners to the
 * TabListener. bindTab is used here, by CTabListAdapter directly, and by CTabGridItemAdapter
 * through this adapter, so a change to it affects all three tab views. This adapter refuses drags
 * and forwards onScrolled to onTabRemoved.
 */
package com.sysazo.browser.activity.tab;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.tab.DragCallback;
import app.tab.TabActionListener;
import app.tab.WebTab;
import app.tab.listener.TabListener;

import phx.hot.browser.R;

/**
 * Cards of the tab pager: thumbnail, title and icon of each tab. A tap switches to the tab, the
 * close button or a swipe up closes it.
 */
public class CTabListItemAdapter extends RecyclerView.Adapter<CTabListItemAdapter.TabItemViewHolder> implements DragCallback {

    public List<WebTab> tabs;
    /**
     * Zero until setItemSize is called; after that, each card created gets exactly this size.
     */
    public int itemWidth;
    public int itemHeight;
    public TabListener tabListener;

    public CTabListItemAdapter(List<WebTab> tabs) {
        this.tabs = tabs;
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setTabListener(TabListener listener) {
        tabListener = listener;
    }

    /**
     * Holder shared by all three tab adapters. A layout without one of these views leaves that
     * field null, and bindTab checks only for a missing thumbnail.
     */
    public static class TabItemViewHolder extends RecyclerView.ViewHolder implements TabActionListener {
        public ImageView thumbnail;
        public TextView titleView;
        public ImageView iconView;
        public ImageView closeView;

        public TabItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.tab_item_thumbnail);
            titleView = itemView.findViewById(R.id.tab_item_title);
            iconView = itemView.findViewById(R.id.tab_item_icon);
            closeView = itemView.findViewById(R.id.tab_item_close);
        }

        @Override
        public void onStart() {
            // Puts the card back to a vertical offset of 0, undoing any swipe movement.
            itemView.setTranslationY(0);
        }

        @Override
        public void onStop() {
        }
    }

    @NonNull
    @Override
    public TabItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_card_item, parent, false);
        // Applied only when both sizes are positive; otherwise the layout's own parameters stay.
        if (itemWidth > 0 && itemHeight > 0) {
            view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        }
        return new TabItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabItemViewHolder holder, int position) {
        bindTab(tabs.get(position), holder, tabListener);
    }

    /**
     * Thumbnail from the tab's saved bytes (where the row has one), its display title and its page
     * icon; a tap on the row switches to the tab, a tap on close closes it.
     */
    static void bindTab(WebTab tab, final TabItemViewHolder holder, final TabListener tabListener) {
        if (holder.thumbnail != null) {
            // Decoded from pendingBytes on every bind. With no bytes the image is cleared, so a
            // recycled row does not keep another tab's thumbnail.
            holder.thumbnail.setImageBitmap(tab.pendingBytes == null ? null
                    : BitmapFactory.decodeByteArray(tab.pendingBytes, 0, tab.pendingBytes.length));
        }
        holder.titleView.setText(tab.getDisplayTitle());
        // Falls back to the default icon when there is no WebView or it has no favicon yet; again,
        // this keeps recycled rows from showing another tab's icon.
        if (tab.webView != null && tab.webView.getFavicon() != null) {
            holder.iconView.setImageBitmap(tab.webView.getFavicon());
        } else {
            holder.iconView.setImageResource(R.drawable.web_defult_icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    // The position is read at click time, so it reflects moves made after binding.
                    // RecyclerView returns NO_POSITION (-1) if the holder is no longer laid out.
                    tabListener.onTabChanged(holder.getAdapterPosition());
                }
            }
        });
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabListener != null) {
                    // The close button reports its position through onTabSelected.
                    tabListener.onTabSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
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
        // Always refuses, so cards are never reordered here.
        return false;
    }
}
