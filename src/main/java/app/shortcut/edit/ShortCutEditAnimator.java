/*
 * Shows a shortcut item's delete button and grows it from zero to full size by animating scaleX
 * and scaleY together over 200 ms.
 */
package app.shortcut.edit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.sysazo.browser.activity.home.shortcut.edit.ShortCutEditAdapter.ItemViewHolder;

/**
 * 以缩放动画显示删除按钮
 */
public class ShortCutEditAnimator implements Runnable {
    public final ItemViewHolder holder;

    public ShortCutEditAnimator(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.deleteButton.setVisibility(View.VISIBLE);
        // The pivot uses integer halves of the current size, so a 45-pixel-wide button pivots at
        // 22; before layout both sizes are 0 and it scales from the corner.
        holder.deleteButton.setPivotX(holder.deleteButton.getWidth() / 2);
        holder.deleteButton.setPivotY(holder.deleteButton.getHeight() / 2);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(holder.deleteButton, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(holder.deleteButton, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }
}
