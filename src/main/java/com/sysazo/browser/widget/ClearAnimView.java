/*
 * Each time the view is attached, a 600 ms animator runs from 0 to 1, redraws the view on every
 * frame and calls the listener when it ends. onDraw turns that progress into both the size and the
 * opacity of the given screenshot.
 */
package com.sysazo.browser.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import android.view.View;

/**
 * Shows the screenshot of the browser shrinking into the middle and fading out, then tells the
 * listener the animation is over.
 */
public class ClearAnimView extends View {

    /**
     * Drawn on every frame, so it must stay usable while the view is attached.
     */
    private final Bitmap screenshot;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private float progress;
    private ClearAnimListener listener;

    public ClearAnimView(Context context, Bitmap screenshot) {
        super(context);
        this.screenshot = screenshot;
    }

    public void setClearAnimListener(ClearAnimListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the animation ends, so it may be set after attachment.
                if (listener != null) {
                    listener.onClearFinished();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = 1f - progress;
        int w = (int) (getWidth() * scale);
        int h = (int) (getHeight() * scale);
        // The rect is centred at scale 1 - progress. At progress 0.5 in a 1000x600 view, w=500 and
        // h=300, so dst is (250,150)-(750,450) and alpha is 127.
        dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        paint.setAlpha((int) (255 * scale));
        // A null source rect stretches the whole bitmap into dst.
        canvas.drawBitmap(screenshot, null, dst, paint);
    }

    public interface ClearAnimListener {
        void onClearFinished();
    }
}
