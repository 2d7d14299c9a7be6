/*
 * Runs a DragPanel through its close animation. On start it marks the panel busy, shows its view
 * and calls onCloseStart; on end it marks the panel idle, calls onCloseEnd and only then sets
 * state to CLOSE.
 */
package app.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class CloseAnimListener extends AnimatorListenerAdapter {

    public final DragPanel panel;

    public CloseAnimListener(DragPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        panel.isIdle = false;
        panel.view.setVisibility(View.VISIBLE);
        if (panel.listener != null) {
            panel.listener.onCloseStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        panel.isIdle = true;
        if (panel.listener != null) {
            panel.listener.onCloseEnd();
        }
        // This is set after the callback, so onCloseEnd still sees the previous state.
        panel.state = DragPanel.DragState.CLOSE;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // A cancel restores idle and visibility but fires no listener callback.
        panel.isIdle = true;
        panel.view.setVisibility(View.VISIBLE);
    }
}
