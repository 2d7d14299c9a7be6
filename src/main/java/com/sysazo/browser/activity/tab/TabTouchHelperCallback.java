/*
 * Configures drag and swipe for tab lists according to the runtime type of the DragCallback it
 * receives. A CTabListItemAdapter gets upward swipe-to-dismiss, a CTabListAdapter gets left and
 * right swipes, and any other adapter gets four-way long-press dragging with no swipe. Completed
 * swipes go to the adapter's onScrolled and moves go to canDrag. View holders that implement
 * TabActionListener get onStop when a drag or swipe starts and onStart when the interaction is
 * cleared.
 */
package com.sysazo.browser.activity.tab;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.tab.DragCallback;
import app.tab.TabActionListener;

public class TabTouchHelperCallback extends ItemTouchHelper.Callback {

    public DragCallback adapter;

    public TabTouchHelperCallback(DragCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state means a drag or swipe has just started on this holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof TabActionListener) {
                TabActionListener view = ((TabActionListener) viewHolder);
                view.onStop();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (adapter instanceof CTabListItemAdapter) {
            //添加item向上滑动删除
            return makeMovementFlags(0, ItemTouchHelper.UP);
        }else if(adapter instanceof CTabListAdapter){
            //添加item左右方向滑动删除
            return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }else {
            //添加item方向拖拽
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves between rows of different view types are refused; returning true tells
        // ItemTouchHelper the swap is accepted.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.canDrag(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // 状态清除
        viewHolder.itemView.setAlpha(1 - 0f);
        // onChildDraw fades rows while they are swiped, so the alpha is restored to 1 before the
        // holder is reused.
        if (viewHolder instanceof TabActionListener) {
            TabActionListener viewHolder1 = (TabActionListener) viewHolder;
            viewHolder1.onStart();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float
        dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (adapter instanceof CTabListItemAdapter) {
                // For an upward swipe, a 200 px row at dY -50 gives alpha 0.75. The row is moved
                // here directly, without calling super.
                float alpha = 1 - Math.abs(dY) / viewHolder.itemView.getHeight();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationY(dY);
            } else {
                // For a horizontal swipe, a 400 px row at dX 100 gives 1 - 100.5 / 400, an alpha
                // of about 0.75.
                float alpha = 1 - (Math.abs(dX) + 0.5f) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The threshold is the fraction of the row that must be swiped before it counts as
        // dismissed: 10% for upward swipes and 35% otherwise.
        if (adapter instanceof CTabListItemAdapter) {
            return 0.1f;
        } else {
            return 0.35f;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The swipe direction is ignored; only the adapter position is passed on.
        adapter.onScrolled(viewHolder.getAdapterPosition());
    }

}
