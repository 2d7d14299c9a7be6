/*
 * Binds a list of InputRecentItem records to rows made of a text and an icon, and passes row taps
 * and long presses to listeners the owner sets. Each row shows the item's content, or its custom
 * URL when the content is empty. The icon is the keyword icon or the web icon, chosen by
 * UrlUtil.isKeyword on the content. Both click handlers find the item by the holder's layout
 * position in the adapter's data list.
 */
package com.sysazo.browser.activity.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.app.browser.ui.search.RecentItemClickHandler;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.InputRecentItem;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.widget.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import phx.hot.browser.R;

/**
 * 搜索输入记录列表
 */

public class InputRecentAdapter extends BaseRecyclerAdapter<InputRecentItem> {
    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Inflated with the parent so the row gets the right layout params, but not attached,
        // because the RecyclerView attaches rows itself.
        return new InputRecentHolder(LayoutInflater.from(BrowserApplication.getAppContext()).inflate(R.layout.ee, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, InputRecentItem item) {
        if (holder != null && holder instanceof InputRecentHolder) {
            if (!TextUtils.isEmpty(item.getContent())) {// 优先显示内容，否则显示自定义网址
                ((InputRecentHolder) holder).tv_recent_item.setText(item.getContent());
            } else {
                ((InputRecentHolder) holder).tv_recent_item.setText(item.getCustomUrl());
            }
            // The icon test always uses the content, even when the row is showing the custom URL
            // instead.
            if (UrlUtil.isKeyword(item.getContent())) {
                // 使用关键词图标
                ((InputRecentHolder) holder).iv_recent_item.setImageResource(R.drawable.search_suggestion_key_icon_a);
            } else {
                // 使用网页图标
                ((InputRecentHolder) holder).iv_recent_item.setImageResource(R.drawable.web_defult_icon);
            }

        }
    }

    /**
     * Inner class, so its click handlers read the adapter's listener fields and data list
     * directly. Each holder registers itself for both taps and long presses once, in its
     * constructor.
     */
    public class InputRecentHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.yp)
        public TextView tv_recent_item;// 记录条目
        @Bind(R.id.lc)
        public ImageView iv_recent_item;

        public InputRecentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // OnItemClickListener declares no methods, so the listener set on the adapter must
            // also be a RecentItemClickHandler; otherwise this cast throws when a row is tapped.
            if (itemClickListener != null) {
                ((RecentItemClickHandler) itemClickListener).onItemClick(getMData().get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {// 长按时使用
                InputRecentItem inputRecentItem = getMData().get(getLayoutPosition());
                itemLongClickListener.onItemLongClick(inputRecentItem);
            }
            // The long press is consumed when a long-click listener handled it, so the row does
            // not also deliver onClick when the finger lifts.
            return itemLongClickListener != null;
        }
    }

    /**
     * Null until setOnInputRecentItemClickListener is called; while it is null, taps do nothing.
     */
    public OnItemClickListener itemClickListener;

    // item点击事件接口
    public interface OnItemClickListener {
    }

    /**
     * 设置条目的点击事件监听器
     */
    public void setOnInputRecentItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemLongClickListener itemLongClickListener;// item长按事件监听器

    // item长按事件接口
    public interface OnItemLongClickListener {
        void onItemLongClick(InputRecentItem inputRecentItem);
    }

    public void setOnInputRecentItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public InputRecentAdapter(List<InputRecentItem> data) {
        super(data);
    }


}
