/*
 * Shows the fragment's content view as the show animation starts, and hands control back to
 * TabFragment.onShowAnimationFinished when the animation ends or is cancelled.
 */
package app.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sysazo.browser.activity.tab.TabFragment;

public class TabShowAnimListener extends AnimatorListenerAdapter {

    public final TabFragment fragment;

    public TabShowAnimListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The view is made visible at the start, not the end, so the content is drawn while it
        // animates in.
        fragment.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        TabFragment.onShowAnimationFinished(fragment);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        TabFragment.onShowAnimationFinished(fragment);
    }
}
