/*
 * Page-load progress bar: progressFill's width is the progress percentage of the bar's width, and
 * progressView runs an endless sliding shimmer while progress is above zero. Progress set before
 * the first layout is only stored, and a one-shot pre-draw listener added on attach applies it
 * once the bar has a width. Reaching 100 schedules a reset to 0 after 100 ms, which also stops and
 * hides the shimmer.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import phx.hot.browser.R;

public class WebViewProgressBar extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

    public FrameLayout progressFill;
    public View progressView;
    public int progress = 0;
    public Animation loopAnimation;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout direction is fixed so the fill and shimmer keep the same direction in
        // right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        LayoutInflater.from(context).inflate(R.layout.h9, this, true);
        progressFill = (FrameLayout) findViewById(R.id.g4);
        progressView = findViewById(R.id.a0_);
        // The shimmer starts 2.5 of its own widths to the left and ends one width to the right,
        // restarting every 1.5 s.
        loopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.5f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        loopAnimation.setInterpolator(new LinearInterpolator());
        loopAnimation.setDuration(1500);
        loopAnimation.setRepeatMode(Animation.RESTART);
        loopAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);

    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs once per attach, removing itself after the first pass; later changes go through
     * setProgress. Returning true lets the frame draw.
     */
    @Override
    public boolean onPreDraw() {
        if (progress > 0 && getWidth() > 0) {
            progressFill.getLayoutParams().width = getWidth() * progress / 100;
            progressFill.requestLayout();
        }
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    /**
     * A value equal to the current one is ignored. The width is progress percent of the bar, e.g.
     * 45 on a 720 px bar gives 324 px. At 100 the fill goes full, then the delayed setProgress(0)
     * shrinks it to zero. The shimmer starts only when the view goes from hidden to visible, so
     * repeated updates don't restart it.
     */
    public void setProgress(int newProgress) {
        if (progress == newProgress) return;
        if (newProgress == 100) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setProgress(0);
                    progressView.clearAnimation();
                    progressView.setVisibility(View.GONE);
                }
            }, 100);
        }
        progress = newProgress;
        if (getWidth() > 0) {
            progressFill.getLayoutParams().width = getWidth() * newProgress / 100;
            progressFill.requestLayout();
        }
        if (newProgress > 0 && progressView.getVisibility() != View.VISIBLE) {
            progressView.setVisibility(View.VISIBLE);
            progressView.startAnimation(loopAnimation);
        }
    }
}
