/*
 * Animator listener whose constructor discards the callback it receives. On animation end it only
 * calls the superclass method, so it adds no behaviour.
 */
package app.download.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sysazo.browser.activity.download.DownloadListFileActivity;

public class DownloadAnimatorListener5 extends AnimatorListenerAdapter {

    public DownloadAnimatorListener5(DownloadListFileActivity.AnimationCallback animationCallback) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
