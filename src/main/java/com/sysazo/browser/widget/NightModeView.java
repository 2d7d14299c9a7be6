/*
 * Fades its black background to 60% opacity over 200 ms, applies the chosen mode at the peak, then
 * fades back over 200 ms and hides, so the change happens behind the veil.
 */
package com.sysazo.browser.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.settings.BrowserSettings;

/**
 * The switch between day and night (menu event 5018): a dark veil fades in, the mode is applied
 * (BrowserSettings.applyNightMode, which posts 5017), and the veil fades out.
 */
public class NightModeView extends FrameLayout {

    public NightModeView(Context context) {
        super(context);
    }

    public NightModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void sunMode() {
        switchTo(false);
    }

    public void nightMode() {
        switchTo(true);
    }

    public final void switchTo(final boolean night) {
        setBackgroundColor(Color.BLACK);
        // Starts fully transparent, so the veil fades in from nothing even if an earlier run left
        // it partly visible.
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        animate().alpha(0.6f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BrowserSettings.applyNightMode(getContext(), night);
                // Replacing the listener is needed: a ViewPropertyAnimator keeps its listener for
                // later animations, so without it the fade-out's end would apply the mode again
                // and start another cycle.
                animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
