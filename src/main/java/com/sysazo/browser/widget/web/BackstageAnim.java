/*
 * Moves a small grey square from a given window point to the centre of a target view along a
 * quadratic Bezier curve while it fades out. startAnim adds the square to the activity's decor
 * view and drives its position with a ValueAnimator that uses BezierEvaluator. A separate alpha
 * animator runs alongside it for the same duration. When the motion ends, the square is detached
 * and event 5023 is posted.
 */
package com.sysazo.browser.widget.web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.core.util.ResourceUtil;

import com.sysazo.browser.utils.EventUtil;

import phx.hot.browser.R;

/**
 * 后台动画
 */

public class BackstageAnim {

    /**
     * Interpolates a Point along a quadratic Bezier curve from startValue through controlPoint to
     * endValue. The result is truncated to whole pixels.
     */
    public static class BezierEvaluator implements TypeEvaluator<Point> {

        /**
         * Public and mutable; it is read again on every evaluate call, so changing it
         * mid-animation bends the remaining path.
         */
        public Point controlPoint;

        public BezierEvaluator(Point controlPoint){
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float t, Point startValue, Point endValue) {
            int x;
            int y;

            //Q(x,y)公式(请上网查阅资料)
            float tempt = 1-t;
            // B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P1. With start (0,0), control (100,0), end
            // (200,200) and t = 0.5: x = 0 + 50 + 50 = 100 and y = 0 + 0 + 50 = 50.
            x = (int)(tempt * tempt * startValue.x + 2 * t * tempt * controlPoint.x + t * t * endValue.x);
            y = (int)(tempt * tempt * startValue.y + 2 * t * tempt * controlPoint.y + t * t * endValue.y);
            return new Point(x, y);
        }
    }

    /**
     * 开始动画
     */
    public static void startAnim(Activity activity, int[] start, View target) {

        // The destination is the target's centre in window coordinates: its window location plus
        // half its width and height.
        int[] end = new int[2];
        target.getLocationInWindow(end);
        end[0] += target.getWidth() / 2;
        end[1] += target.getHeight() / 2;

        final TextView coverView = new TextView(activity);
        int size = ResourceUtil.getDimensionPixelSize(R.dimen.g2);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(size, size);
        coverView.setLayoutParams(params);
        coverView.setBackgroundColor(ResourceUtil.getColor(R.color.base_text_grey_color));

        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
        container.addView(coverView);
        // The square's top-left corner starts at start. Because end is a centre, it is that
        // corner, not the square's middle, that arrives on the target's centre.
        coverView.setX(start[0]);
        coverView.setY(start[1]);

        Point startP = new Point(start[0], start[1]);
        Point endP = new Point(end[0], end[1]);
        // Control point at the horizontal midpoint and the start's height, so the square leaves
        // sideways and then curves toward the target.
        Point controlP = new Point((startP.x + endP.x) / 2,startP.y);
        //构造属性动画
        ValueAnimator anim = ValueAnimator.ofObject(new BezierEvaluator(controlP), startP, endP);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                coverView.setX(point.x);
                coverView.setY(point.y);
            }
        });
        // 400 ms by default, or 500 ms when the horizontal distance exceeds 500 px. A vertical
        // distance over 1000 px overrides both with 600 ms. For example, dx 300 and dy 1200 give
        // 600.
        long time = Math.abs(end[0] - start[0]) > 500 ? 500 : 400;
        time = Math.abs(end[1] - start[1]) > 1000 ? 600 : time;
        anim.setDuration(time);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup container = (ViewGroup) coverView.getParent();
                // Removing the square and posting the event happen only while it is still
                // attached, so a second end callback finds no parent and does nothing.
                if (null != container){
                    container.removeView(coverView);
                    EventUtil.post(5023);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.start();

        // The fade shares the motion's duration but not its interpolator, so it runs at the
        // animator's default pace.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(coverView, "alpha", 1f, 0f);
        objectAnimator.setDuration(time);
        objectAnimator.start();
    }
}
