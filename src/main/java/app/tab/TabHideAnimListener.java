/*
 * Calls TabFragment.onHideAnimationFinished when the hide animation ends or is cancelled, so the
 * fragment's follow-up work runs either way.
 */
package app.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sysazo.browser.activity.tab.TabFragment;

public class TabHideAnimListener extends AnimatorListenerAdapter {

    public final TabFragment fragment;

    public TabHideAnimListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        TabFragment.onHideAnimationFinished(fragment);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // An animation that is cut short is treated like one that finished.
        TabFragment.onHideAnimationFinished(fragment);
    }
}
