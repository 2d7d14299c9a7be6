/*
 * Feeds a grid of downloaded images: each cell shows the image at its bean's file path and, only
 * while editMode is on, a checkbox whose selected state mirrors the bean. Callers fill items and
 * set editMode and viewTag directly. The adapter itself never calls notifyDataSetChanged, so the
 * caller must trigger a redraw after changing them.
 */
package com.sysazo.browser.activity.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.downloader.DownloadBean;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class DownloadImageGirdAdapter extends BaseAdapter {
    public List<DownloadBean> items = new ArrayList<>();
    /**
     * Read on each getView, so a change shows only in cells bound after it.
     */
    public boolean editMode;

    public int viewTag;
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder viewHolder;
        // Only a fresh view is inflated and bound; a recycled view carries its holder in its tag,
        // so the lookups run once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e8, parent, false);
            viewHolder = new ImageViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) convertView.getTag();
        }

        DownloadBean bean = items.get(position);
        // Runs on every bind, so a recycled cell is always given the current bean's path.
        ImageUtil.loadUrl(viewHolder.mImageView, bean.getFilePath(), R.color.gallery_text_color, true);

        viewHolder.tag = viewTag;

        viewHolder.mCheckbox.setSelected(bean.isSelected());
        // Both branches set visibility because a recycled view may still hold the state from its
        // last position.
        if(editMode) {
            viewHolder.mCheckbox.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mCheckbox.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class ImageViewHolder {
        @Bind(R.id.k_)
        public ImageView mImageView;
        @Bind(R.id.k9)
        public ImageView mCheckbox;

        public int tag;

        public ImageViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
