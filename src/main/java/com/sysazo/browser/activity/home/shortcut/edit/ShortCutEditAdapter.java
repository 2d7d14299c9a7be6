/*
 * Grid adapter for editing home shortcuts. Position 0 is a header spacer whose height is
 * headerHeight, and positions 1…n show items[position − 1]. While there are fewer than 20 items,
 * one extra last position is the add button. Binding loads each icon from stored bytes or from its
 * URL, starts drags through the shared ItemTouchHelper and sends delete clicks to the listener,
 * which calls removeItem. The items list is shared with the fragment through getItems and
 * reordered in place by moveItem.
 */
package com.sysazo.browser.activity.home.shortcut.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.shortcut.edit.ShortCutEditAnimator;
import app.shortcut.edit.ShortCutItemCallback;
import app.database.ShortCutDao;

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

public class ShortCutEditAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Indexed from 0, while adapter positions are offset by 1 for the header.
     */
    public List<ShortCutItem> items;
    public ItemTouchHelper touchHelper;
    public ShortCutItemCallback listener;
    public int headerHeight;

    public ShortCutEditAdapter(Context context, ItemTouchHelper touchHelper, ShortCutItemCallback listener,
                               int headerHeight) {
        this.context = context;
        this.touchHelper = touchHelper;
        this.listener = listener;
        this.headerHeight = headerHeight;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list itself, so later moves and removals change that same list.
     */
    public void setItems(List<ShortCutItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Takes list indices, not adapter positions; the fragment subtracts the header offset first.
     * Negative or out-of-range indices are ignored. Example: moving 0→2 in [A,B,C] removes A and
     * inserts it at 2, giving [B,C,A]. No change notification is sent here.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }

        if (items != null && items.size() > fromPosition && items.size() > toPosition) {
            final ShortCutItem fromItem = items.get(fromPosition);
            items.remove(fromItem);
            items.add(toPosition, fromItem);
        }
    }

    public List<ShortCutItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list still counts the header plus the add slot, giving 2. With exactly 20 items
        // there is no add slot, giving 21. Otherwise the count is n + 2, so 7 items give header 0,
        // items 1–7 and the add slot at 8.
        if (items == null) {
            return 2;
        } else if (items.size() == 20) {
            return items.size() + 1;
        }

        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is type 0. Shortcut cells and the add slot share type 1, so both use
        // ItemViewHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // This branch covers every real item position, including the last one when the list is
            // full. With a null list the holder is left as it is.
            if (position != getItemCount() - 1
                    || items == null || items.size() == 20) {
                if (items != null) {
                    ShortCutItem item = items.get(position - 1);
                    // Stored icon bytes take priority, so a cached icon is not fetched from the
                    // URL again.
                    if (item.getIconBytes() != null && item.getIconBytes().length != 0) {
                        ImageUtil.loadBytes(itemHolder.iconView, item.getIconBytes());
                    } else if (!TextUtils.isEmpty(item.getIconUrl())) {

                        ImageUtil.loadShortCutIcon(itemHolder.iconView, item.getIconUrl(), new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
                                    isFirstResource) {
                                Drawable drawable = resource;
                                try {
                                    // The loaded icon is stored back into the item and the
                                    // database, so the next bind takes the bytes path. Conversion
                                    // or update errors are ignored. Returning false lets Glide
                                    // still put the image on the view.
                                    item.setIconBytes(DrawableUtil.drawableToBytes(drawable.getCurrent()));
                                    ShortCutDao.getInstance().update(item);
                                } catch (Exception e) {

                                }
                                return false;
                            }
                        });
                    }
                    itemHolder.titleView.setText(item.getTitle());
                    // A fill color other than −1 shows a letter tile with the title's first
                    // character in upper case, for example "news" gives "N". With an empty title
                    // the letter text is not set.
                    if (item.getFillColor() != -1) {
                        itemHolder.initialView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemHolder.initialView.setText(item.getTitle().substring(0, 1).toUpperCase());
                        }
                    } else {
                        itemHolder.initialView.setVisibility(View.GONE);
                    }
                    // Long-press drag is disabled in the touch callback, so ACTION_DOWN starts the
                    // drag directly. The listener returns true, so it consumes every touch on the
                    // cell, unless no touch helper was given.
                    itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (touchHelper == null) {
                                return false;
                            }

                            if (event.getAction() == MotionEvent.ACTION_DOWN &&
                                    (position != getItemCount() - 1 || position == 20)) {
                                touchHelper.startDrag(itemHolder);
                            }

                            return true;
                        }
                    });
                    // The listener decides what deletion means; the fragment answers by calling
                    // removeItem.
                    itemHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onShortCutItemSelected(item);
                            }
                        }
                    });
                }
            } else {
                itemHolder.iconView.setImageResource(R.drawable.new_short_cut_add);
            }

            // Shake animation is limited to real items: the last position is skipped unless the
            // list is full, when that position holds an item.
            if (itemHolder.getAdapterPosition() != getItemCount() - 1
                    || (items != null && items.size() == 20)) {
                // Start the shake animation on the item
                if (items != null && items.size() != 0) {
                    itemHolder.deleteButton.post(
                            new ShortCutEditAnimator(itemHolder)
                    );
                }
            }
        } else if (holder instanceof HeaderViewHolder) {
            // Reapplied on each bind, so a new value from setHeaderHeight takes effect after the
            // full refresh.
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = headerHolder.itemView.getLayoutParams();
            layoutParams.height = headerHeight;
            headerHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is a plain View built in code, sized to headerHeight and filling the width.
        if (viewType == 0) {
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, headerHeight
            ));
            return new HeaderViewHolder(view);
        }
        return new ItemViewHolder(inflater.inflate(R.layout.eq, parent, false));
    }


    /**
     * Deletes the row from ShortCutDao by id, then removes it from the list and animates its
     * removal. An item not in the list does nothing.
     */
    public void removeItem(ShortCutItem item) {
        if (items.contains(item)) {
            int position = items.indexOf(item);

            ShortCutDao.getInstance().deleteById(item.getId());
            items.remove(item);
            // Adapter position is list index + 1 for the header, so the item at index 3 is removed
            // from position 4.
            notifyItemRemoved(position + 1);
            // A full list had no add button; it comes back at the end.
            if (items.size() == 19) {
                // After dropping from 20 to 19 items, the add slot reappears at position 19 + 1 =
                // 20.
                notifyItemInserted(items.size() + 1);
            }

            EventUtil.post(2010);
        }
    }

    /**
     * initialView holds the letter tile used for items with a fill color; deleteButton reports the
     * item for removal.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public View deleteButton;
        public TextView initialView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.tf);
            titleView = itemView.findViewById(R.id.tg);
            deleteButton = itemView.findViewById(R.id.tb);
            initialView = itemView.findViewById(R.id.te);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * A full rebind is needed because the header height is read during binding; the fragment calls
     * this when the orientation changes.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        this.notifyDataSetChanged();
    }

}
