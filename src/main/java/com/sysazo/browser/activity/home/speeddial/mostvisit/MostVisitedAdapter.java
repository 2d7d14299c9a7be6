/*
 * Binds the most-visited history entries into rows with an icon and a title. A tap posts event
 * 4003 with the entry's URL and logs the host, or the whole URL when no host is found. A touch
 * listener stores each touch's raw screen coordinates on the row. The long-press handler reads
 * them back to open a two-entry menu at that point: open the URL in a background tab with an
 * animation from there, or delete the entry from history. The context must be an Activity, since
 * the long-press path casts it to one.
 */
package com.sysazo.browser.activity.home.speeddial.mostvisit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tab.TabManager;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.widget.dialog.AMenuDialog;
import com.sysazo.browser.widget.web.BackstageAnim;

import java.util.ArrayList;
import java.util.List;

import app.database.HistoryDao;
import app.core.util.ResourceUtil;
import phx.hot.browser.R;

public class MostVisitedAdapter extends RecyclerView.Adapter {

    public List<HistoryItem> items;
    public Context context;

    public MostVisitedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and rebinds all rows; a null list means no rows.
     */
    public void setItems(List<HistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;

        final HistoryItem item = items.get(position);

        // Without stored bytes the default icon is set, which also replaces a recycled row's
        // previous icon.
        if (item.getIconBytes() != null && item.getIconBytes().length > 0) {
            ImageUtil.loadBytes(vh.icon, item.getIconBytes());
        } else {
            vh.icon.setImageResource(R.drawable.web_defult_icon);
        }

        vh.title.setText(item.getTitle());

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.post(4003, item.getUrl());
                String host = UrlUtil.getHost(item.getUrl());
                AnalyticsUtil.logEvent("homepage_most_visited", "most_visited_click_detail", TextUtils.isEmpty(host) ? item.getUrl() : host);
            }
        });


        // Remember the touch position so the long-press menu opens there
        vh.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stored as Float values on every touch event; returning false leaves click and
                // long-press detection to the view.
                v.setTag(R.id.hv, event.getRawX());
                v.setTag(R.id.hw, event.getRawY());
                return false;
            }
        });
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                final AMenuDialog menuDialog = new AMenuDialog(context);
                final List<String> list = new ArrayList<String>();
                list.add(ResourceUtil.getString(R.string.web_menu_open_in_background));
                list.add(ResourceUtil.getString(R.string.bh_bookmark_delete));
                int x = 0;
                int y = 0;
                // The tags hold Floats; if no touch was recorded, the unboxing throws and the
                // point stays at (0, 0). A stored 540.7 becomes 540.
                try {
                    x = (int) (float) v.getTag(R.id.hv);
                    y = (int) (float) v.getTag(R.id.hw);
                } catch (Exception e) {
                    //ignore
                }
                // Final copies for the menu callback, which starts the background-tab animation
                // from this point.
                final int castX = x;
                final int castY = y;
                menuDialog.showAsDropDown(((Activity) context).getWindow().getDecorView(), x, y, list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picks the action by comparing the chosen label's text with the two
                        // entries, so position 0 opens the URL in the background and position 1
                        // deletes the entry.
                        if (list.get(position).equals(list.get(0))) {
                            TabManager.getInstance(context).appendTab(item.getUrl());
                            if (context != null) {
                                BackstageAnim.startAnim((Activity) context, new int[]{castX, castY}, ((Activity) context).findViewById(R.id.ou));

                            }
                        } else if (list.get(position).equals(list.get(1))) {
                            HistoryDao.getInstance().deleteById(item.getId());
                            AnalyticsUtil.logEvent("homepage_most_visited", "most_visited_delete", "most_visited_delete");
                        }
                    }
                });
                // Returning true consumes the long press, so lifting the finger does not fire
                // the row's click.
                return true;
            }
        });

        // Reapplied on every bind, so rows pick up the current theme color after
        // notifyDataSetChanged.
        vh.title.setTextColor(ResourceUtil.getColor(R.color.home_color_black_3));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.dn, parent, false));
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.p6);
            title = itemView.findViewById(R.id.p8);
        }
    }
}
