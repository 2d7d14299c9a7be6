/*
 * Builds the news loading indicator in place: sets its diameter, stacks a glow view and a dot view
 * of that size at its centre, then starts the pulse.
 */
package app.home.tabs;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.sysazo.browser.activity.home.common.NewsLoadingProgress;

/**
 * 新闻加载动画初始化器
 */
public class NewsLoadingInitializer implements Runnable {
    public final NewsLoadingProgress progress;

    public NewsLoadingInitializer(NewsLoadingProgress progress) {
        this.progress = progress;
    }

    @Override
    public void run() {
        NewsLoadingProgress newsLoadingProgress=progress;
        // The diameter has to be set first, since both layout params below read it.
        newsLoadingProgress.diameter = NewsLoadingProgress.defaultWidthOf(progress);

        newsLoadingProgress.outerGlow = newsLoadingProgress.new GlowView(progress.getContext());
        FrameLayout.LayoutParams pO = new FrameLayout.LayoutParams(progress.diameter, progress.diameter);
        pO.gravity = Gravity.CENTER;
        progress.addView(newsLoadingProgress.outerGlow, pO);

        // Added after the glow, so the dot is drawn above it.
        newsLoadingProgress.innerDot = newsLoadingProgress.new DotView(progress.getContext());
        FrameLayout.LayoutParams pI = new FrameLayout.LayoutParams(progress.diameter, progress.diameter);
        pI.gravity = Gravity.CENTER;
        progress.addView(newsLoadingProgress.innerDot, pI);

        // Started last, once both child views are attached.
        newsLoadingProgress.startPulseAnimation();
    }
}
