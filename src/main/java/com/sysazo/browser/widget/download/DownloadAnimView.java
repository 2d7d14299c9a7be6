/*
 * Plays a download icon animation. startPointAnim drops the icon from a starting y to just above
 * the bottom of the screen with scale pulses, then a second set shrinks it, fades it and drops it
 * off screen. Both AnimatorSets are fields shared by every call, so each call stops and replaces
 * them before building new ones. The child with id k7 must exist, since onFinishInflate looks it
 * up and every animation targets it. The registered OnDownLoadAnimEnd is told when the final set
 * ends, after which the icon is hidden.
 */
package com.sysazo.browser.widget.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import phx.hot.browser.R;

public class DownloadAnimView extends FrameLayout {
  public AnimatorSet pointAnimSet,endAnimSet;
  public ImageView imageView;

  /**
   * Called once the closing shrink-and-fade set finishes; may be null.
   */
  public OnDownLoadAnimEnd animEndListener;

  public interface OnDownLoadAnimEnd{
    void onEnd();
  }

  public DownloadAnimView(Context context) {
    this(context, null);
  }

  public DownloadAnimView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();

    imageView = (ImageView) findViewById(R.id.k7);
    pointAnimSet = new AnimatorSet();
    endAnimSet = new AnimatorSet();
  }

  public void setOnDownLoadAnimEnd(OnDownLoadAnimEnd animEnd){
    this.animEndListener = animEnd;
  }


  /**
   * 从某个点运动到指定点的动画
   *
   */
  public void startPointAnim(float preX, float preY) {
    // Only y changes along the path; x stays preX, so the icon moves straight down.
    PointF startPoint = new PointF();
    PointF outPoint = new PointF();
    startPoint.x = preX;
    startPoint.y = preY;

    outPoint.x = preX;
    // Target y is the screen height minus the c9 dimension minus the icon's height; for example
    // 1920 - 150 - 100 = 1670 px.
    outPoint.y = ScreenUtil.getScreenHeight() - ResourceUtil.getDimension(R.dimen.c9) - imageView.getHeight();

    //清所有动画
    imageView.clearAnimation();
    // Listeners are removed before end() because ending a set fires onAnimationEnd, which would
    // otherwise start the old closing set or call the end listener for an interrupted run. A fresh
    // AnimatorSet is then made so the play/before/after calls below do not add to the old set's
    // graph.
    if(pointAnimSet != null){
      pointAnimSet.removeAllListeners();
      pointAnimSet.end();
      pointAnimSet.cancel();
      pointAnimSet = new AnimatorSet();
    }

    if(endAnimSet != null){
      endAnimSet.removeAllListeners();
      endAnimSet.end();
      endAnimSet.cancel();
      endAnimSet = new AnimatorSet();
    }

    imageView.setVisibility(View.VISIBLE);
    // Resets the position and opacity left by an earlier closing animation, which moved the icon
    // down and faded it to 0.
    imageView.setY(preY);
    imageView.setAlpha(1f);


    if(pointAnimSet != null){
      //放大效果  时间 500
      PropertyValuesHolder big1 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1.0f);
      PropertyValuesHolder big2 = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1.0f);
      ObjectAnimator bigAnim = ObjectAnimator.ofPropertyValuesHolder(imageView, big1, big2).setDuration(500);

      //还原效果  时间 500
      PropertyValuesHolder restore1 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.0f);
      PropertyValuesHolder restore2 = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.0f);
      ObjectAnimator restoreAnim = ObjectAnimator.ofPropertyValuesHolder(imageView, restore1, restore2).setDuration(500);
      restoreAnim.setInterpolator(new BounceInterpolator());

      //点动画设置  时间 300
      ObjectAnimator pathAnim = ObjectAnimator.ofObject(imageView, "mPointF", new  PointEvaluator(outPoint) , startPoint, outPoint).setDuration(300);
      // The path animator's value drives only the icon's Y through this listener; the point's x is
      // not applied.
      pathAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          PointF point = (PointF) animation.getAnimatedValue();
          imageView.setY(point.y);
        }
      });

      pointAnimSet.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);

          // The closing set is built only when the path sequence ends, so it starts from the
          // icon's Y at that moment.
          if (endAnimSet != null) {
            // 结束效果：缩小、淡出并下落

            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0);
            ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(imageView, pvhX, pvhY);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
            // Falls from the current Y to the screen height, so the icon leaves the visible screen
            // while it shrinks and fades.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "Y", imageView.getY(),ScreenUtil.getScreenHeight());

            endAnimSet.play(animatorScale).with(animatorAlpha).with(animatorY);

            endAnimSet.addListener(new AnimatorListenerAdapter() {
              @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(animEndListener != null) animEndListener.onEnd();
                imageView.setVisibility(View.GONE);
              }

              @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
              }
            });
            // Setting the duration on the set applies 500 ms to all three child animators.
            endAnimSet.setDuration(500);
            endAnimSet.start();
          }
        }

        @Override public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
        }
      });

      // This order runs restoreAnim first, then pathAnim, then bigAnim, giving 500 + 300 + 500 =
      // 1300 ms before the closing 500 ms set begins.
      pointAnimSet.play(pathAnim).before(bigAnim).after(restoreAnim);
      pointAnimSet.start();
    }

  }

}
