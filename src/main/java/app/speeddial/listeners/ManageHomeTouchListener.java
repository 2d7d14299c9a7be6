/*
 * Starts a drag of the row's holder through the activity's ItemTouchHelper as soon as a finger
 * goes down on the listened view.
 */
package app.speeddial.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.sysazo.browser.activity.home.speeddial.ManageHomePageActivity;

/**
 * 按下拖动手柄时开始拖动排序
 */
public class ManageHomeTouchListener implements View.OnTouchListener {
    public final ManageHomePageActivity.ManageHomePageAdapter owner;
    public final ManageHomePageActivity.ManageHomePageViewHolder holder;

    public ManageHomeTouchListener(ManageHomePageActivity.ManageHomePageAdapter owner, ManageHomePageActivity.ManageHomePageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a helper the touch is not consumed, so normal view handling continues.
        if (owner.activity.itemTouchHelper == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.activity.itemTouchHelper.startDrag(holder);
        }
        // Once a helper exists every action, moves and ups included, is consumed, so the view
        // itself never receives them.
        return true;
    }
}
