/*
 * A FrameLayout loading indicator with an inner dot and an outer glow sharing one diameter.
 * NewsLoadingInitializer is posted at construction. Until innerDot and outerGlow are set,
 * setVisibility only changes visibility and startPulseAnimation returns at once. When visible,
 * both views loop forever in a one-second linear pulse. Making the view GONE cancels the pulse.
 */
package com.sysazo.browser.activity.home.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.home.tabs.NewsLoadingInitializer;

public class NewsLoadingProgress extends FrameLayout {

    /**
     * Read by both inner views at draw time; zero or less means they draw nothing.
     */
    public int diameter;
    public View innerDot;
    public View outerGlow;
    private AnimatorSet pulseAnimatorSet;

    public NewsLoadingProgress(Context context) {
        super(context);
        post(new NewsLoadingInitializer(this));
    }

    public NewsLoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        post(new NewsLoadingInitializer(this));
    }

    // 供外部访问默认宽度
    public static int defaultWidthOf(NewsLoadingProgress progress) {
        return progress.getDefaultWidth();
    }

    private int getDefaultWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The smaller screen side divided by six, e.g. 1080×2340 gives 1080 / 6 = 180 px.
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 6;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (innerDot != null && outerGlow != null) {
            if (visibility == View.GONE) {
                innerDot.clearAnimation();
                outerGlow.clearAnimation();
                if (pulseAnimatorSet != null) {
                    pulseAnimatorSet.cancel();
                    pulseAnimatorSet = null;
                }
            } else {
                startPulseAnimation();
            }
        }
    }

    public final void startPulseAnimation() {
        if (innerDot == null || outerGlow == null) {
            return;
        }
        // The dot shrinks to half size and fades to 0.2, then snaps back. The glow grows to twice
        // its size and fades to 0, so its snap back to scale 1 happens while unseen.
        ObjectAnimator scaleXAnimatorDot = ObjectAnimator.ofFloat(innerDot,
                "scaleX", 1, 0.75f, 0.5f, 1);
        ObjectAnimator scaleYAnimatorDot = ObjectAnimator.ofFloat(innerDot,
                "scaleY", 1, 0.75f, 0.5f, 1);
        ObjectAnimator alphaAnimatorDot = ObjectAnimator.ofFloat(innerDot,
                "alpha", 1, 0.6f, 0.2f, 1);

        ObjectAnimator scaleXAnimatorGlow = ObjectAnimator.ofFloat(outerGlow,
                "scaleX", 1, 1.5f, 2f, 1);
        ObjectAnimator scaleYAnimatorGlow = ObjectAnimator.ofFloat(outerGlow,
                "scaleY", 1, 1.5f, 2f, 1);
        ObjectAnimator alphaAnimatorGlow = ObjectAnimator.ofFloat(outerGlow,
                "alpha", 1, 0.5f, 0f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        //设置为无限循环
        scaleXAnimatorDot.setRepeatCount(-1);
        scaleYAnimatorDot.setRepeatCount(-1);
        alphaAnimatorDot.setRepeatCount(-1);

        scaleXAnimatorGlow.setRepeatCount(-1);
        scaleYAnimatorGlow.setRepeatCount(-1);
        alphaAnimatorGlow.setRepeatCount(-1);

        animatorSet.playTogether(scaleXAnimatorDot, scaleYAnimatorDot, alphaAnimatorDot,
                scaleXAnimatorGlow, scaleYAnimatorGlow, alphaAnimatorGlow);
        //设置动画时长
        animatorSet.setDuration(1000);
        //设置时间插值器
        animatorSet.setInterpolator(new LinearInterpolator());
        // Cancelling the previous set keeps repeated visibility changes from stacking pulses on
        // the same views.
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
        }
        pulseAnimatorSet = animatorSet;
        animatorSet.start();

    }

    public class DotView extends View {
        public Paint paint;

        public DotView(Context context) {
            super(context);
            paint = new Paint();
            paint.setColor(0xFFFF9800);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (diameter <= 0) {
                return;
            }
            paint.setAntiAlias(true);//消除锯齿
            // 画实心圆
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, diameter / 2, paint);
            canvas.save();
        }
    }

    public class GlowView extends View {
        /**
         * The gradient runs from half-transparent at the centre to opaque at the rim.
         */
        public int[] dgColors = {0x88FF9800, 0xFFFF9800};
        public Paint paint;

        public GlowView(Context context) {
            super(context);
            paint = new Paint();
            paint.setColor(0xFFFF9800);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (diameter <= 0) {
                return;
            }
            // 半径渐变
            RadialGradient dg = new RadialGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
                    diameter / 2, dgColors, null, Shader.TileMode.REPEAT);
            // 将刚刚设置的类传入画笔
            paint.setShader(dg);
            paint.setAntiAlias(true);
            // The whole glow is drawn at 0.4 opacity, an alpha of 102.
            paint.setAlpha((int) (255 * 0.4));
            // 画渐变圆
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, diameter / 2, paint);
            canvas.save();
        }
    }

}
