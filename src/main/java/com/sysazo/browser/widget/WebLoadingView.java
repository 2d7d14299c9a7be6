/*
 * Placeholder shown while a page loads. It displays either the site's stored shortcut icon or a
 * coloured tile with the host name split across up to three text lines, pulsing until hide() plays
 * a fade-and-grow exit. setUrl resets the view and must come before show(), which does nothing for
 * URLs not starting with "http". The exit animation's end callback calls reset(), which cancels
 * the animation, clears the icon and hides the view. hideStarted stops hide() from restarting the
 * exit while it runs.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.ShortCutDao;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.browser.utils.ImageUtil;

import phx.hot.browser.R;

public class WebLoadingView extends RelativeLayout implements Animation.AnimationListener {

    @Bind(R.id.ll)
    public ImageView iv_shortcut_icon;
    @Bind(R.id.yy)
    public TextView tv_shortcut_url1;
    @Bind(R.id.yz)
    public TextView tv_shortcut_url2;
    @Bind(R.id.z0)
    public TextView tv_shortcut_url3;

    /**
     * Read only by show(); null or non-http values make show() do nothing.
     */
    public String url;
    public Animation animation;
    /**
     * Cleared by setUrl, so each new URL can be hidden once.
     */
    public boolean hideStarted = false;

    public WebLoadingView(Context context) {
        this(context, null);
    }

    public WebLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.es, this, true);
        ButterKnife.bind(this);
    }

    public void setUrl(String url) {
        this.url = url;
        hideStarted = false;
        reset();
    }

    public void show() {
        if (url != null && url.startsWith("http")) {
            setVisibility(View.VISIBLE);
            tv_shortcut_url1.setVisibility(View.GONE);
            tv_shortcut_url2.setVisibility(View.GONE);
            tv_shortcut_url3.setVisibility(View.GONE);
            byte[] bytes = ShortCutDao.getInstance().getIconBytes(url);
            if (bytes == null) {
                GradientDrawable gradientDrawable = (GradientDrawable)
                        ResourceUtil.getDrawable(R.drawable.drawable_empty_shortcut_corner);
                gradientDrawable.setColor(ShortCutDao.getInstance().pickColor(url));
                iv_shortcut_icon.setImageDrawable(gradientDrawable);
                try {
                    String host = Uri.parse(url).getHost();
                    String[] hostSplit = host.split("\\.");
                    if (hostSplit != null) {
                        switch (hostSplit.length) {
                            case 1:
                                tv_shortcut_url3.setText(hostSplit[0]);
                                tv_shortcut_url3.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_shortcut_url3.setText(hostSplit[1]);
                                tv_shortcut_url3.setVisibility(View.VISIBLE);
                                tv_shortcut_url2.setText(hostSplit[0]);
                                tv_shortcut_url2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                tv_shortcut_url3.setText(hostSplit[2]);
                                tv_shortcut_url3.setVisibility(View.VISIBLE);
                                tv_shortcut_url2.setText(hostSplit[1]);
                                tv_shortcut_url2.setVisibility(View.VISIBLE);
                                tv_shortcut_url1.setText(hostSplit[0]);
                                tv_shortcut_url1.setVisibility(View.VISIBLE);
                                break;
                            default:
                                setVisibility(View.GONE);
                                return;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            } else {
                ImageUtil.loadBytes(iv_shortcut_icon, bytes);
            }
            animation = getLoadingAnimation();
            startAnimation(animation);
        }
    }

    /**
     * Ignored while an exit is already running or the view is GONE.
     */
    public void hide() {//loading，--> 扩散消失
        if (hideStarted || getVisibility() == View.GONE) return;
        hideStarted = true;
        animation = getFinishAnimation();
        startAnimation(animation);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Only the finish animation has this listener attached, so only the end of the exit resets the
     * view.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The listener is removed before cancel so cancelling cannot call onAnimationEnd and re-enter
     * reset.
     */
    public void reset() {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
        iv_shortcut_icon.setImageBitmap(null);
        clearAnimation();
        setVisibility(View.GONE);
    }

    /**
     * Alpha 1 to 0.2 and scale 1 to 0.8 about the centre, 800 ms each and repeating forever.
     * Because the set shares its interpolator, both accelerate.
     */
    private Animation getLoadingAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setRepeatMode(AnimationSet.REVERSE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.2f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * Over 600 ms the view fades from 0.3 to 0 while growing to three times its size about its
     * centre, then onAnimationEnd resets it.
     */
    private Animation getFinishAnimation() {
        AnimationSet animation = new AnimationSet(true);
        animation.setDuration(600);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 0f);
        animation.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 3f, 1f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.addAnimation(scaleAnimation);
        animation.setAnimationListener(this);
        return animation;
    }

}
