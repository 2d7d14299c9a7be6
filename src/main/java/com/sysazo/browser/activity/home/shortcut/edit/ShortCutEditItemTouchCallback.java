/*
 * ItemTouchHelper callback for reordering shortcuts. Swiping and long-press drag are off, so drags
 * begin only when the adapter calls startDrag. Grids may drag in all four directions. onMove
 * rejects drops onto the header or the add slot, reports accepted moves through onItemMoved and
 * then animates them.
 */
package com.sysazo.browser.activity.home.shortcut.edit;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShortCutEditItemTouchCallback extends ItemTouchHelper.Callback {
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe flags are still returned below, but swiping is never triggered by a gesture.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only from the adapter's ACTION_DOWN handler.
        return false;
    }

    /**
     * 分类和处理不同的RecyclerView布局类型
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested first because it extends LinearLayoutManager and would
        // otherwise match the linear branch.
        if(layoutManager instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP
                    | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if(layoutManager instanceof LinearLayoutManager) {
            final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            int dragFlags = 0;
            int swipeFlags = 0;

            if(orientation == LinearLayoutManager.HORIZONTAL) {
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if(orientation == LinearLayoutManager.VERTICAL) {
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager allows no movement.
        return 0;
    }

    /**
     * 当拖拽过程中，View会交换位置，需要添加本方法来返回数据
     * @param recyclerView
     * @param viewHolder
     * @param target
     * @return
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        if(adapter instanceof ShortCutEditAdapter) {
            ShortCutEditAdapter shortCutAdapter = (ShortCutEditAdapter) adapter;

            // Do not move onto the header or the add button
            if ((toPosition == shortCutAdapter.getItemCount() - 1 || toPosition == 0)
                    && (shortCutAdapter.getItems() == null
                        || shortCutAdapter.getItems().size() != 20
                        || toPosition == 0)) {
                return false;
            }
            // The list is reordered before notifyItemMoved, so the data matches the animated
            // positions. Returning false keeps ItemTouchHelper from calling onMoved, since the
            // move is already done. Example with 7 items, count 9: a drop on position 8, the add
            // slot, is rejected above, while with 20 items a drop on position 20 is accepted.
            onItemMoved(fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return false;
        }

        return false;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * Receives adapter positions including the header; the fragment's implementation subtracts 1
     * before reordering the list.
     */
    public abstract void onItemMoved(int fromPosition, int toPosition);
}
