/*
 * Feeds the recommended-app row: setItems stores the list and redraws the row, and each bound cell
 * loads its item's icon and opens its link on tap. Before any list is set the row reports four
 * cells; binding them throws on the null list inside the try, so they stay as inflated. A tap
 * posts event 4003 for links starting with "http" and starts an ACTION_VIEW intent for the rest,
 * logging the link in both cases.
 */
package com.sysazo.browser.activity.home.speeddial.recommend_app;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ResourceUtil;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.home.CardItemInfo;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;

import java.util.List;

import phx.hot.browser.R;

public class CHomeRecommendAppItemAdapter extends RecyclerView.Adapter {
    /**
     * Public and assignable directly, but only setItems also calls notifyDataSetChanged, so a
     * direct assignment leaves the row showing old cells.
     */
    public List<CardItemInfo> items;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // Every view type gets an AppIconViewHolder, so the instanceof check in onBindViewHolder
        // passes for every holder created here.
        return new AppIconViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dd, parent, false));
    }

    public void setItems(List<CardItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Four placeholder cells until the data has been loaded
        return items == null ? 4 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Throws when items is null or the position is out of range; the outer catch then
            // leaves the cell without an icon or click listener.
            final CardItemInfo item = items.get(position);
            if (holder instanceof AppIconViewHolder) {
                final AppIconViewHolder h = (AppIconViewHolder) holder;
                int width = (int) ResourceUtil.getDimension(R.dimen.gy);
                ImageUtil.loadUrlByRadius(h.iconView, item.getIconUrl(),
                        R.color.home_news_default_color, width);
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A null link throws at startsWith, and a link with no app to handle
                            // it throws from startActivity; both are caught below before the
                            // analytics call, so no click is logged.
                            String link = item.getIconLink();
                            // Web links open in the browser, anything else is handed to the system
                            if (link.startsWith("http")) {
                                EventUtil.post(4003, link);
                            } else {
                                h.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            }
                            AnalyticsUtil.logEvent("homepage_recommend_app","recommend_app_click", link);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AppIconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public AppIconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.hy);
        }
    }
}
