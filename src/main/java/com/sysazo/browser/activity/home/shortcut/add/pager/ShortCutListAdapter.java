/*
 * RecyclerView adapter that shows candidate shortcuts, each with an icon, a title and an add
 * badge, in recommended (type 1) or bookmark (type 2) mode. setItems replaces the whole list. The
 * per-index getters return "" or an empty array for a null entry. Binding loads the icon from a
 * URL when one is present and from stored bytes otherwise, and marks the badge as added when
 * ShortCutDao already has the normalized destination URL. Tapping the badge builds a ShortCutItem
 * and adds it. On success the badge changes and event 2012 is posted; on -1 a max-count toast is
 * shown.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.FeatureFlags;
import app.database.ShortCutDao;
import app.core.util.ResourceUtil;
import app.common.StringUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.ExtensionsItem;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.bean.ShortcutRecommend;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.widget.XToast;

import java.util.List;

import phx.hot.browser.R;

public class ShortCutListAdapter extends RecyclerView.Adapter<ShortCutViewHolder> {

    // 1: recommended sites, 2: bookmarks
    public int type;

    public ShortCutListAdapter(int type) {
        this.type = type;
    }

    /**
     * Null until setItems is called, and getItemCount reports 0 while it is null.
     */
    public List<ExtensionsItem> items;

    /**
     * Stores the given list reference as is and redraws every row.
     */
    public void setItems(List<ExtensionsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A null entry gives an empty array. Otherwise the item's own bytes are returned, which may be
     * null.
     */
    public byte[] getIconBytesAt(int index) {
        ExtensionsItem extensionsItem = items.get(index);
        if(extensionsItem == null){
            return new byte[0];
        }
        return extensionsItem.getIconBytes();
    }

    /**
     * Reads the icon URL with the entry cast to ShortcutRecommend. A null entry gives "", which
     * sends onBindViewHolder down the bytes path.
     */
    public String getIconUrlAt(int index){
        ExtensionsItem extensionsItem = items.get(index);
        if(extensionsItem == null){
            return "";
        }
        return ((ShortcutRecommend) extensionsItem).getIconUrl();
    }

    /**
     * Same lookup as getIconUrlAt. The click handler uses it to set the new shortcut's icon URL.
     */
    public String getIconUrlOfItem(int index) {
        ExtensionsItem extensionsItem = items.get(index);
        if (extensionsItem == null) {
            return "";
        }
        return (((ShortcutRecommend) extensionsItem).getIconUrl());
    }

    public String getTitleAt(int index) {
        ExtensionsItem extensionsItem = items.get(index);
        if (extensionsItem == null) {
            return "";
        }
        return extensionsItem.getName();
    }

    public String getDestinationUrlAt(int index) {
        ExtensionsItem extensionsItem = items.get(index);
        if (extensionsItem == null) {
            return "";
        }
        String destination = extensionsItem.getDestination();
        if (TextUtils.isEmpty(destination)) {
            return "";
        }
        if (!destination.startsWith("http")) {
            destination = StringUtil.concat("http://", destination);
        }
        return destination;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public ShortCutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row in one adapter uses the same layout.
        return createViewHolder(viewGroup);
    }

    public ShortCutViewHolder createViewHolder(ViewGroup parent){
        if (type == 1) {
            // Type 1 inflates the recommended-site row and type 2 the bookmark row, both with the
            // application context.
            return new ShortCutViewHolder(LayoutInflater.from(BrowserApplication.getAppContext())
                    .inflate(R.layout.er, parent, false));
        } else if (type == 2) {
            return new ShortCutViewHolder(LayoutInflater.from(BrowserApplication.getAppContext())
                    .inflate(R.layout.ep, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final ShortCutViewHolder holder, final int position){
        // Stays null when the icon comes from a URL, so the click handler then stores no icon
        // bytes.
        byte[] iconBytes = null;
        if (TextUtils.isEmpty(getIconUrlAt(position))) {
            iconBytes = getIconBytesAt(position);
            if (iconBytes != null && iconBytes.length > 0) {
                ImageUtil.loadBytes(holder.iconView, iconBytes, R.drawable.web_defult_icon,  false);
            } else {
                holder.iconView.setImageResource(R.drawable.web_defult_icon);
            }
        } else {
            ImageUtil.loadUrl(holder.iconView, getIconUrlAt(position), R.drawable.web_defult_icon,  false);
        }
        // Checks the same normalized URL that a click would store, so a row that was already added
        // shows the finished badge.
        if (ShortCutDao.getInstance().hasUrl(getDestinationUrlAt(position))) {
            holder.badgeView.setImageResource(R.drawable.new_home_ic_add_finished);
        } else {
            holder.badgeView.setImageResource(R.drawable.new_home_ic_add);
        }
        holder.titleView.setText(getTitleAt(position));
        // A final copy so the click listener can use the bytes that were chosen for this row.
        final byte[] loadedIconBytes = iconBytes;
        holder.badgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCutItem shortCutItem = new ShortCutItem();
                shortCutItem.setTitle(getTitleAt(position));
                shortCutItem.setUrl(getDestinationUrlAt(position));
                // Bytes are kept only if they decode to a bitmap at least 64 px wide. A 32-px icon
                // is dropped, but a 128-px one is stored.
                if(loadedIconBytes != null && loadedIconBytes.length>0) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(loadedIconBytes, 0, loadedIconBytes.length);
                    if (bitmap != null && bitmap.getWidth() >= 64) {
                        shortCutItem.setIconBytes(loadedIconBytes);
                    }
                }
                shortCutItem.setUserName(FeatureFlags.userRole);
                // The icon URL is stored whether or not bytes were kept.
                shortCutItem.setIconUrl(getIconUrlOfItem(position));
                ShortCutDao shortCutDao = ShortCutDao.getInstance();
                if (shortCutDao != null) {
                    int success = shortCutDao.addShortCut(shortCutItem);
                    // 1 means added. -1 gets the max-count toast. Any other code, such as the -2
                    // duplicate result the custom form handles, is ignored here.
                    if (success == 1) {
                        AnalyticsUtil.logEvent("homepage_shortcut",
                                type == 2 ?
                                        "shortcut_add_bookmark" : "shortcut_add_recommend",
                                type == 2 ?
                                        "shortcut_add_bookmark_click" : "shortcut_add_recommend_click");
                        holder.badgeView.setImageResource(R.drawable.new_home_ic_add_finished);
                        // The same event the edit screen posts after saving the order.
                        EventUtil.post(2012);
                    } else if (success == -1) {
                        XToast.showToast(ResourceUtil.getString(R.string.shortcut_max_count));
                    }
                }
            }
        });
    }
}
