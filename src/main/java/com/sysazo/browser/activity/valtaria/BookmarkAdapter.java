/*
 * Keeps its own copy of one folder's bookmarks in data and binds them to bookmark_item rows. The
 * owner fills it with setData, then keeps it in step through removeItem, updateItem and addItem,
 * which find rows by BookmarkItem equality. The edit-mode look (editMode, selectedItems and the
 * two offsets) is read only at bind time, and setEditMode notifies nothing, so the owner must
 * rebind or move the visible rows itself. Taps, arrow presses and handle touches go from each
 * holder to the two listeners and the ItemTouchHelper; all three are optional and may be set in
 * any order.
 */
package com.sysazo.browser.activity.valtaria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtil;

import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * Rows of one bookmark folder. In edit mode a tap toggles the row's check box and the handle
 * starts a drag; otherwise a tap opens the item and the arrow opens its menu.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkHolder> {

    public interface BookmarkClickListener {
        void onBookmarkClick(BookmarkItem item);

        void showItemMenu(View anchor, int position);
    }

    public interface BookmarkSelectListener {
        void onBookmarkSelected(BookmarkItem item);
    }

    public final Context context;
    public final List<BookmarkItem> data = new ArrayList<>();
    /**
     * Read only when binding; this class never adds to or removes from it, so the selection lives
     * in whatever list the owner hands over.
     */
    public ArrayList<BookmarkItem> selectedItems = new ArrayList<>();
    public ItemTouchHelper itemTouchHelper;
    public BookmarkClickListener listener;
    public BookmarkSelectListener selectListener;
    public boolean editMode = false;
    // the same slides as BookmarkActivity.toggleEditMode, for rows bound while in edit mode
    public final int leftOffset;
    public final int rightOffset;

    public BookmarkAdapter(Context context) {
        this.context = context;
        // In a right-to-left layout both slides flip direction, so the rows move toward the
        // reading start in either direction.
        int sign = DeviceUtil.isRtl() ? -1 : 1;
        leftOffset = sign * context.getResources().getDimensionPixelSize(R.dimen.c4);
        rightOffset = sign * context.getResources().getDimensionPixelSize(R.dimen.br);
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setListener(BookmarkClickListener listener) {
        this.listener = listener;
    }

    public void setSelectListener(BookmarkSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Kept by reference, so later changes the owner makes to this list show up on the next bind.
     */
    public void setSelectedItems(ArrayList<BookmarkItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Copies the items rather than keeping the caller's list; null just empties the folder.
     */
    public void setData(List<BookmarkItem> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<BookmarkItem> getData() {
        return data;
    }

    public boolean contains(BookmarkItem item) {
        return data.contains(item);
    }

    /**
     * An item that is not found is ignored, so removing something twice is harmless.
     */
    public void removeItem(BookmarkItem item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Puts the given instance in place of the equal one, so a changed copy of a bookmark replaces
     * the stale row.
     */
    public void updateItem(BookmarkItem item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            data.set(index, item);
            notifyItemChanged(index);
        }
    }

    /**
     * An item of currentFolder takes its place as the newest bookmark (after the folders); an item
     * now in another folder leaves this list.
     */
    public void addItem(BookmarkItem item, BookmarkItem currentFolder) {
        // Removing first, by equality, keeps an item that is already listed from appearing twice,
        // and lets an item that moved to another folder drop out.
        data.remove(item);
        if (currentFolder != null && item.getParent_uuid() == currentFolder.getUuid()) {
            int index = 0;
            // Counts the leading run of folders; with data [F1, F2, B1] the index stops at 2, so a
            // new bookmark becomes [F1, F2, B0, B1] while a new folder goes to 0.
            while (index < data.size() && data.get(index).isFolder()) {
                index++;
            }
            data.add(item.isFolder() ? 0 : index, item);
        }
        // The whole list is rebound because the item may have been removed, moved or both.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public BookmarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookmarkHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkHolder holder, int position) {
        BookmarkItem item = data.get(position);
        holder.titleView.setText(item.getTitle());
        if (item.isFolder()) {
            holder.urlView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.bookmark_folder_icon);
        } else {
            holder.urlView.setVisibility(View.VISIBLE);
            holder.urlView.setText(item.getUrl());
            // An empty icon array is treated like no icon, so the default web icon is shown.
            if (item.getIconBytes() != null && item.getIconBytes().length > 0) {
                ImageUtil.loadBytes(holder.iconView, item.getIconBytes());
            } else {
                holder.iconView.setImageResource(R.drawable.web_defult_icon);
            }
        }
        // Outside edit mode every rebound box shows unchecked, even though selectedItems itself is
        // not cleared.
        holder.checkBox.setChecked(editMode && selectedItems.contains(item));
        holder.titleBlock.setTranslationX(editMode ? leftOffset : 0);
        // The handle slides the opposite way from the title block, and the arrow hides, so a tap
        // in edit mode can only reach the row or the handle.
        holder.moveView.setTranslationX(editMode ? -rightOffset : 0);
        holder.itemView.setAlpha(editMode ? 0.5f : 1f);
        holder.arrowView.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    public class BookmarkHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View titleBlock;
        public final View moveView;
        public final CheckBox checkBox;
        public final View arrowView;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView urlView;

        @SuppressLint("ClickableViewAccessibility")
        public BookmarkHolder(View itemView) {
            super(itemView);
            titleBlock = itemView.findViewById(R.id.ng);
            moveView = itemView.findViewById(R.id.jv);
            checkBox = itemView.findViewById(R.id.cx);
            arrowView = itemView.findViewById(R.id.jy);
            iconView = itemView.findViewById(R.id.bookmark_icon);
            titleView = itemView.findViewById(R.id.bookmark_title);
            urlView = itemView.findViewById(R.id.bookmark_url);
            itemView.setOnClickListener(this);
            arrowView.setOnClickListener(this);
            moveView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the first finger-down starts the drag, and consuming it keeps the press
                    // on the handle from also counting as a row press; outside edit mode the touch
                    // falls through unhandled.
                    if (editMode && itemTouchHelper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(BookmarkHolder.this);
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // A holder whose row was just removed or is waiting for layout has no position, and
            // data.get would fail on it.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            BookmarkItem item = data.get(position);
            // The arrow is tested first because its clicks also go through this shared listener;
            // the menu gets the position rather than the item.
            if (v == arrowView) {
                if (listener != null) {
                    listener.showItemMenu(v, position);
                }
            } else if (editMode) {
                // Flips the box directly without a rebind; the select listener is told only which
                // item was tapped, not the box's new state.
                checkBox.setChecked(!checkBox.isChecked());
                if (selectListener != null) {
                    selectListener.onBookmarkSelected(item);
                }
            } else if (listener != null) {
                listener.onBookmarkClick(item);
            }
        }
    }
}
