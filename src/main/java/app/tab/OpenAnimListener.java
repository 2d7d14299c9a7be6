/*
 * Runs a DragPanel through its open animation. Start marks it busy and calls onOpenStart; end
 * hides the view, marks it idle, calls onOpenEnd and then sets state to OPEN.
 */
package app.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class OpenAnimListener extends AnimatorListenerAdapter {

    public final DragPanel panel;

    public OpenAnimListener(DragPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        panel.isIdle = false;
        if (panel.listener != null) {
            panel.listener.onOpenStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The view is GONE once open; the close listener makes it visible again.
        panel.view.setVisibility(View.GONE);
        panel.isIdle = true;
        if (panel.listener != null) {
            panel.listener.onOpenEnd();
        }
        panel.state = DragPanel.DragState.OPEN;
    }
}
