/*
 * When a tab-deletion animation ends, lets TabFragment finish it, clears all tabs and re-enables
 * the delete button, then defers the remaining cleanup.
 */
package app.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sysazo.browser.activity.tab.TabFragment;

public class TabDeleteAnimListener extends AnimatorListenerAdapter {

    public final TabFragment fragment;

    public TabDeleteAnimListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        TabFragment.onDeleteAnimationFinished(fragment);
        fragment.tabManager.clearTabs();
        fragment.delTabButton.setEnabled(true);

        // View.post queues this on the UI thread, so afterTabsDeleted and releasePreview run after
        // this callback has returned.
        fragment.contentView.post(new Runnable() {
            @Override
            public void run() {
                TabFragment.afterTabsDeleted(fragment);
                fragment.tabManager.releasePreview();
            }
        });
    }
}
