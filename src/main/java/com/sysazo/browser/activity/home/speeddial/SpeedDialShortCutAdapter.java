/*
 * Backs the speed-dial strip of saved shortcuts with a trailing add tile. The list given to the
 * constructor or replaceItems is held by reference, and each change rebinds every row.
 * getItemCount adds one slot for the add tile, and onBindViewHolder decides per position whether
 * to draw that tile or a shortcut. Taps, the add tile and long presses go to the ShortCutListener.
 * An icon fetched from its URL is written back into the item and saved through ShortCutDao, so
 * later binds draw it from the stored bytes.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.ShortCutDao;
import app.core.util.ResourceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.DrawableUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;

import java.util.List;

import phx.hot.browser.R;

public class SpeedDialShortCutAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks for the owner: onAddClick comes from the add tile, onItemClick passes the bound
     * position and URL, and onRemove comes from a long press with the holder's current adapter
     * position.
     */
    public interface ShortCutListener {
        void onAddClick();

        void onItemClick(int position, String url);

        void onRemove(int position);
    }

    public LayoutInflater inflater;
    public List<ShortCutItem> items;
    public Context context;
    public ShortCutListener listener;

    public SpeedDialShortCutAdapter(Context context, ShortCutListener listener, List<ShortCutItem> items) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
        setItems(items);
    }

    /**
     * Same as replaceItems; the constructor goes through it, so construction also notifies.
     */
    public void setItems(List<ShortCutItem> items) {
        replaceItems(items);
    }

    /**
     * Stores the given list itself rather than a copy, then rebinds every row, so edits made to
     * that list later appear only after another notify.
     */
    public void replaceItems(List<ShortCutItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list still yields one slot, but onBindViewHolder then skips both branches, so
        // that slot gets only its title color.
        if (items == null) {
            return 1;
        }
        // An extra slot holds the add button unless the list is full (20 items)
        return (items.size() == 20) ? items.size() : (items.size() + 1);

    }


    /**
     * Always the default type, so every row, including the add tile, uses the single holder kind
     * made in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ShortCutViewHolder2) {
            ShortCutViewHolder2 vh = (ShortCutViewHolder2) viewHolder;
            // The last slot is the add tile unless exactly 20 items are shown; e.g. 5 items give a
            // count of 6, so position 5 is the tile. Each branch sets the icon, click listener,
            // badge and title, since a recycled holder keeps whatever its previous binding left.
            if (position == getItemCount() - 1 && items != null && items.size() != 20) {
                vh.icon.setImageResource(R.drawable.new_short_cut_add);
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }

                    }
                });
                vh.badge.setVisibility(View.GONE);
                vh.title.setText("");
            } else {
                if (items != null) {
                    final ShortCutItem item = items.get(position);

                    // Icon source order is stored bytes first, then a fetch by URL, else the view
                    // is cleared.
                    if (item.getIconBytes() != null && item.getIconBytes().length != 0) {
                        ImageUtil.loadBytes(vh.icon, item.getIconBytes());

                    } else if (!TextUtils.isEmpty(item.getIconUrl())) {
                        ImageUtil.loadShortCutIcon(vh.icon, item.getIconUrl(), new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                                Drawable drawable = (Drawable) resource;
                                // Caches the fetched icon as bytes on the item and saves it, so
                                // the next bind takes the stored-bytes path; any failure here is
                                // ignored and the image still shows. Returning false lets Glide
                                // put the image on the view as usual.
                                try {
                                    item.setIconBytes(DrawableUtil.drawableToBytes(drawable.getCurrent()));
                                    ShortCutDao.getInstance().update(item);
                                } catch (Exception e) {
                                    //ignore
                                }
                                return false;
                            }
                        });
                    } else {
                        // Cancels any request still pending for this recycled view so an earlier
                        // item's icon cannot land here, then blanks it.
                        Glide.with(context).clear(vh.icon);
                        vh.icon.setImageDrawable(null);
                    }
                    vh.title.setText(item.getTitle());
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position used here is the one captured at bind time, not re-read
                            // on click.
                            EventUtil.post(4003, item.getUrl());
                            if (listener != null) {
                                listener.onItemClick(position, item.getUrl());
                            }

                        }
                    });
                    // A fill color other than -1 shows a letter badge, e.g. the title "news" gives
                    // "N"; an empty title gives an empty badge.
                    if (item.getFillColor() != -1) {
                        vh.badge.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            vh.badge.setText(item.getTitle().substring(0, 1).toUpperCase());

                        } else {
                            vh.badge.setText("");
                        }
                    } else {
                        vh.badge.setVisibility(View.GONE);
                    }
                }
            }

            vh.title.setTextColor(ResourceUtil.getColor(R.color.home_color_black_2));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortCutViewHolder2(inflater.inflate(R.layout.eq, parent, false));
    }

    public class ShortCutViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView badge;

        public ShortCutViewHolder2(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tf);
            title = itemView.findViewById(R.id.tg);
            itemView.findViewById(R.id.tb);
            badge = itemView.findViewById(R.id.te);

            // Set once per holder. The position is read when the press happens, so it follows
            // moves since binding, and it fires on the add tile too. Returning true consumes the
            // press so no click follows.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (getOuter().listener != null) {
                        getOuter().listener.onRemove(getAdapterPosition());
                    }
                    return true;
                }
            });
        }

        private SpeedDialShortCutAdapter getOuter() {
            return SpeedDialShortCutAdapter.this;
        }
    }

}
