/*
 * Floating bar added directly to the WindowManager as an application window, with a menu icon, a
 * video download area and an optional speech-bubble pop that lives in a second window beside it.
 * Touches in dispatchTouchEvent move windowParams directly. On release, snapToEdge starts moveBy,
 * which walks the bar toward a screen edge one frame at a time and, once it lands, repositions the
 * pop on the side recorded in dockSide. showVideo and showDownloadPop both gate the pop:
 * setShowDownload sets the first, and tapping or closing the pop clears the second and saves it to
 * SPUtils so the pop stays off. show() and hide() add and remove the bar window, and most window
 * updates check isAttachedToWindow so they do nothing while the bar is hidden.
 */
package com.sysazo.browser.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.DeviceUtil;
import app.core.util.ResourceUtil;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import phx.hot.browser.R;

public class WebFloatBar extends LinearLayout {

    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    /**
     * Window position captured at ACTION_DOWN; each MOVE sets the window to this start plus the
     * finger travel.
     */
    public float startX;
    public float startY;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN.
     */
    public float downX;
    public float downY;
    /**
     * Finger travel since ACTION_DOWN, reset to zero on each DOWN; on release its length decides
     * between a tap and a drag.
     */
    public float deltaX;
    public float deltaY;
    // 0: being dragged, 1: docked left, 2: docked right
    public int dockSide = 2;
    /**
     * Display size read in initView and refreshed only by reSetSize; every edge clamp and pop
     * position is computed from it.
     */
    public int screenWidth;
    public int screenHeight;
    public int edgeMargin;
    /**
     * Gap that moveBy keeps between the bar's bottom and the screen bottom.
     */
    public int bottomMargin;
    /**
     * Per-frame step for the snap after a drag: one twentieth of the shorter screen side, e.g. 54
     * px on a 1080x1920 display.
     */
    public int snapOffset;
    /**
     * Applied on all four sides of the bar, and added into the pop's x and y so the pop lines up
     * with the bar's content.
     */
    public int paddingSize;
    public boolean isFullScreen = false;
    /**
     * Set only by setShowDownload; showVideoPop does nothing while it is false.
     */
    public boolean showVideo = false;
    /**
     * Set on the first show() so later shows reuse the last window position instead of re-placing
     * the bar.
     */
    public boolean positionSet = false;
    /**
     * Persisted; while true the first-click tip is visible, and the first tap on the video area
     * clears it for good.
     */
    public boolean downloadFirstClicked = true;
    /**
     * Persisted; once false, showVideoPop returns early from then on, including after a restart,
     * because initView reads it back.
     */
    public boolean showDownloadPop = true;
    public int touchSlop;

    public ImageView menuIcon;
    public ImageView downloadIcon;
    public ImageView shortVideoIcon;
    public FrameLayout videoContainer;
    public WebVideoPopView videoPopView;
    public View firstClickTip;
    public View dragView;

    /**
     * Bubble added as its own window next to the bar. Tapping its body counts as tapping the
     * download area (onFirstClick), and its a0h child closes it permanently.
     */
    public class WebVideoPopView extends FrameLayout {
        public ViewGroup background;
        public TextView titleView;

        public WebVideoPopView(Context context) {
            super(context);
            initViews();
        }

        public WebVideoPopView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews();
        }

        public final void initViews() {
            LayoutInflater.from(getContext()).inflate(R.layout.h8, this);
            background = (ViewGroup) findViewById(R.id.a0g);
            titleView = (TextView) findViewById(R.id.a0i);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFirstClick(WebFloatBar.this);
                }
            });
            findViewById(R.id.a0h).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVideoPopClose(WebFloatBar.this);
                }
            });
        }

        /**
         * Restores the title colour and picks the bubble art by dock side. Dragging (0) shares the
         * right-side art with 2, and any other value leaves the background unchanged.
         */
        public void resetView(int dockSide) {
            if (titleView != null) titleView.setTextColor(ResourceUtil.getColor(R.color.base_text_grey_color));
            if (background != null) {
                switch (dockSide) {
                    case 0:
                    case 2:
                        background.setBackground(ResourceUtil.getDrawable(R.drawable.video_pop_right_icon_c));
                        break;
                    case 1:
                        background.setBackground(ResourceUtil.getDrawable(R.drawable.video_pop_left_icon_c));
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * A null or empty title keeps the existing text, so callers can refresh the pop with null
         * without wiping it.
         */
        public void setVideoTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }
    }

    public WebFloatBar(Context context) {
        super(context);
        initView();
    }

    public WebFloatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // The starting side depends on DeviceUtil.isRtl(). show() uses the same check to pick the
        // first x.
        dockSide = DeviceUtil.isRtl() ? 1 : 2;

        setOrientation(LinearLayout.VERTICAL);
        edgeMargin = (int) ResourceUtil.getDimension(R.dimen.gz);
        bottomMargin = (int) ResourceUtil.getDimension(R.dimen.c9);
        paddingSize = (int) ResourceUtil.getDimension(R.dimen.gd);
        setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The size is taken once here, so a rotation or resize needs reSetSize before clamps are
        // right again.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        snapOffset = Math.min(screenHeight, screenWidth) / 20;

        windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FLAG_NOT_FOCUSABLE keeps key input with the activity, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the bar reach the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Top-left gravity makes x and y absolute offsets from the screen corner, which the drag
        // and clamp arithmetic depends on.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        LayoutInflater.from(getContext()).inflate(R.layout.h7, this);
        videoContainer = (FrameLayout) findViewById(R.id.el);
        downloadIcon = (ImageView) findViewById(R.id.k8);
        shortVideoIcon = (ImageView) findViewById(R.id.kd);
        menuIcon = (ImageView) findViewById(R.id.op);
        menuIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuClick(WebFloatBar.this);
            }
        });
        // Uses the same id as videoContainer, so this is the same view: tapping the video area
        // counts as the first click.
        dragView = findViewById(R.id.el);
        dragView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstClick(WebFloatBar.this);
            }
        });
        firstClickTip = findViewById(R.id.ep);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Both flags default to true, so a fresh install shows the tip and allows the pop.
        downloadFirstClicked = SPUtils.getBoolean("download_video_first_clicked", true);
        showDownloadPop = SPUtils.getBoolean("show_download_video_pop", true);
        firstClickTip.setVisibility(downloadFirstClicked ? VISIBLE : GONE);
    }


    /**
     * When docked (1 or 2), moves a full screen width, which moveBy clamps to that edge in a
     * single step. After a drag (0), picks the nearer side by comparing x with half the screen
     * minus margins and steps snapOffset per frame. Example: width 1080, edgeMargin 30 and padding
     * 10 give a threshold of 500, so x=600 heads right.
     */
    public final void snapToEdge() {
        if (dockSide == 1) {
            moveBy(-screenWidth);
        } else if (dockSide == 2) {
            moveBy(screenWidth);
        } else {
            if (windowParams.x > screenWidth / 2 - edgeMargin - paddingSize) {
                moveBy(snapOffset);
            } else {
                moveBy(-snapOffset);
            }
        }
    }

    /**
     * Clamps y above the bottom margin, then adds delta to x. If x reaches either edge, it clamps,
     * records the side, pushes the layout and refreshes any existing pop (a null title never
     * creates one). Otherwise it reposts itself every 16 ms with the same delta, updating the
     * window each step, and stops if the bar is detached. Example: x 500, screen 1080, bar 100,
     * delta 54: after nine steps x is 986, which is at least 980, so x clamps to 980 and the bar
     * is docked right.
     */
    public final void moveBy(final int delta) {
        if (windowParams.y >= screenHeight - getHeight() - bottomMargin) {
            windowParams.y = screenHeight - getHeight() - bottomMargin;
        }
        windowParams.x += delta;

        if (windowParams.x <= 0 || windowParams.x >= screenWidth - getWidth()) {
            if (windowParams.x <= 0) {
                windowParams.x = 0;
                dockSide = 1;
            }
            if (windowParams.x >= screenWidth - getWidth()) {
                windowParams.x = screenWidth - getWidth();
                dockSide = 2;
            }
            if (isAttachedToWindow()) {
                windowManager.updateViewLayout(WebFloatBar.this, windowParams);
                showVideoPop(null);
            }
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAttachedToWindow()) {
                        windowManager.updateViewLayout(WebFloatBar.this, windowParams);
                        moveBy(delta);
                    }
                }
            }, 16);
        }
    }

    /**
     * Uses raw screen coordinates so the window moving under the finger does not feed back into
     * the deltas. Every event except a dragged release updates the window layout and then reaches
     * the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Marks the bar as dragging, so a later snap picks the nearer side rather than the
                // old dock.
                dockSide = 0;
                deltaX = 0;
                deltaY = 0;
                downX = event.getRawX();
                downY = event.getRawY();
                startX = windowParams.x;
                startY = windowParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getRawX() - downX;
                deltaY = event.getRawY() - downY;
                windowParams.x = (int) (startX + deltaX);
                windowParams.y = (int) (startY + deltaY);
                // The pop is hidden only once the move exceeds touch slop on either axis, so a
                // small jitter during a tap leaves it in place.
                if (Math.abs(deltaY) > touchSlop || Math.abs(deltaX) > touchSlop) {
                    removeVideoPop();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                snapToEdge();
                double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // A release that travelled farther than touch slop returns without passing UP to
                // the children, so their click listeners don't fire after a drag. With a slop of
                // 8, deltas of 6 and 6 give about 8.49, which counts as a drag.
                if (distance > touchSlop) {
                    return false;
                }
                break;
        }
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, windowParams);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Posts 4025 when the activity's gj view is GONE and 4026 otherwise. The cast requires the bar
     * to be built with an Activity context.
     */
    public static void onMenuClick(WebFloatBar view) {
        if (((Activity) view.getContext()).findViewById(R.id.gj).getVisibility() == GONE) {
            EventUtil.post(4025);
        } else {
            EventUtil.post(4026);
        }
    }

    /**
     * Only the first tap hides the tip and persists the flag. Every tap posts 4027 and turns the
     * pop off permanently.
     */
    public static void onFirstClick(WebFloatBar view) {
        if (view.downloadFirstClicked) {
            view.firstClickTip.setVisibility(View.GONE);
            view.downloadFirstClicked = false;
            SPUtils.put("download_video_first_clicked", view.downloadFirstClicked);
        }
        EventUtil.post(4027);
        view.dismissVideoPop();
    }

    /**
     * The pop is created lazily, and only when a non-empty title is given. Later calls, usually
     * with null, reposition and restyle the existing pop and re-add its window if it was removed.
     * Exceptions from the window manager are caught and printed, so a failed add leaves the bar
     * itself working.
     */
    public final void showVideoPop(final String title) {
        try {
            if (!showDownloadPop || !showVideo) return;
            if (videoPopView == null) {
                if (TextUtils.isEmpty(title)) return;
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        (int) ResourceUtil.getDimension(R.dimen.r9), (int) ResourceUtil.getDimension(R.dimen.r8), 0, 0, PixelFormat.TRANSPARENT);
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                params.gravity = Gravity.LEFT | Gravity.TOP;
                layoutVideoPop(params);
                videoPopView = new WebVideoPopView(getContext());
                videoPopView.setVideoTitle(title);
                videoPopView.setLayoutParams(params);
                if (isAttachedToWindow()) {
                    windowManager.addView(videoPopView, params);
                    // Posted so the scale-up runs after the window add has been handled.
                    videoPopView.post(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(videoPopView, "scaleX", 0.0f, 1.0f);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(videoPopView, "scaleY", 0.0f, 1.0f);
                            // Pivot on the side facing the bar (the bubble's right edge when
                            // docked right, edgeMargin otherwise) so it grows out of the bar over
                            // 200 ms.
                            videoPopView.setPivotX(dockSide == 2 ? (int) ResourceUtil.getDimension(R.dimen.r9) : edgeMargin);
                            videoPopView.setPivotY((int) ResourceUtil.getDimension(R.dimen.r8) / 2);
                            AnimatorSet scaleRemove = new AnimatorSet();
                            scaleRemove.playTogether(scaleX, scaleY);
                            scaleRemove.setDuration(200);
                            scaleRemove.setInterpolator(new LinearInterpolator());
                            scaleRemove.start();
                        }
                    });
                }
            } else {
                // Reuses the window params stored on the view at creation, so only x and y change
                // here.
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) videoPopView.getLayoutParams();
                layoutVideoPop(params);
                videoPopView.setVideoTitle(title);
                videoPopView.resetView(dockSide);
                if (isAttachedToWindow()) {
                    // removeVideoPop detaches the window but keeps the object, so the pop may need
                    // to be added again rather than updated.
                    if (!videoPopView.isAttachedToWindow()) {
                        windowManager.addView(videoPopView, params);
                    } else {
                        windowManager.updateViewLayout(videoPopView, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the pop and persists the off flag, so showVideoPop returns early from then on.
     */
    public final void dismissVideoPop() {
        removeVideoPop();
        SPUtils.put("show_download_video_pop", false);
        showDownloadPop = false;
    }

    /**
     * Detaches only the window and keeps videoPopView, so a later showVideoPop can re-add it with
     * its old title.
     */
    public final void removeVideoPop() {
        if (videoPopView != null && videoPopView.isAttachedToWindow()) {
            windowManager.removeView(videoPopView);
        }
    }

    /**
     * Docked right or dragging puts the pop's right edge gz plus padding in from the screen's
     * right, and docked left puts its left edge gz plus padding from the left. y lines up the
     * pop's vertical middle with the middle of a gz-tall band starting paddingSize below the bar's
     * top. Example: bar y 900, r8 120, gz 40, padding 10 gives 870, whose middle at 930 equals
     * 900+10+20.
     */
    public final void layoutVideoPop(WindowManager.LayoutParams params) {
        if (params != null) {
            switch (dockSide) {
                case 0:
                case 2:
                    params.x = screenWidth - (int) ResourceUtil.getDimension(R.dimen.r9) -
                            (int) ResourceUtil.getDimension(R.dimen.gz) - paddingSize;
                    break;
                case 1:
                    params.x = (int) ResourceUtil.getDimension(R.dimen.gz) + paddingSize;
                    break;
            }
            params.y = windowParams.y - ((int) ResourceUtil.getDimension(R.dimen.r8) -
                    (int) ResourceUtil.getDimension(R.dimen.gz)) / 2 + paddingSize;
        }
    }

    /**
     * Close-button path, with the same permanent effect as dismissVideoPop.
     */
    public static void onVideoPopClose(WebFloatBar view) {
        view.removeVideoPop();
        SPUtils.put("show_download_video_pop", false);
        view.showDownloadPop = false;
    }

    /**
     * Refreshes an existing pop through resetView, which reapplies the theme colour and
     * background; with a null title it never creates one.
     */
    public void onNightModel() {
        showVideoPop(null);
    }

    /**
     * Re-reads the display size and, if the bar is shown, snaps it back to its docked edge with a
     * full-width move and repositions the pop.
     */
    public void reSetSize() {
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (isAttachedToWindow()) {
            snapToEdge();
            showVideoPop(null);
        }
    }

    public void setMenuLight(boolean isLight) {
        if (isLight) {
            menuIcon.setImageResource(R.drawable.fullscreen_bar_touch_icon_light_f);
        } else {
            menuIcon.setImageResource(R.drawable.fullscreen_bar_touch_icon_f);
        }
    }

    /**
     * Analytics fire only when the icon goes from hidden to shown. The wiggle runs when the drag
     * area was hidden and is now shown: with five repeats it plays six 120 ms runs of 0, +t, 0,
     * -t, 0. videoContainer and dragView are the same view, so the last line, not the VISIBLE set
     * earlier, decides whether it is shown.
     */
    public void setShowDownload(boolean showDownload, String videoTitle) {
        if (showDownload && !this.showVideo) {
            AnalyticsUtil.logEvent("show_video_icon");
        }
        this.showVideo = showDownload;
        if (dragView.getVisibility() != VISIBLE && showDownload) {
            int translate = (int) ResourceUtil.getDimension(R.dimen.gi);
            ObjectAnimator animator = ObjectAnimator.ofFloat(downloadIcon, "translationY", 0, translate, 0, -translate, 0);
            animator.setDuration(120);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(5);
            animator.start();
        }
        videoContainer.setVisibility(VISIBLE);
        downloadIcon.setImageResource(R.drawable.web_video_download_on_icon_f);
        shortVideoIcon.setImageResource(R.drawable.web_video_download_short_f);
        if (showDownload) {
            showVideoPop(videoTitle);
        } else {
            removeVideoPop();
        }
        dragView.setVisibility(showVideo ? VISIBLE : GONE);
    }

    /**
     * The menu icon appears only in full-screen mode, and the pop is refreshed to match.
     */
    public void setShowFullScreen(boolean full) {
        isFullScreen = full;
        menuIcon.setVisibility(isFullScreen ? VISIBLE : GONE);
        showVideoPop(null);
    }

    /**
     * No-op if already attached. On the first show, places the bar at half the screen height on
     * the side chosen by DeviceUtil.isRtl(). Later shows reuse the saved windowParams.
     */
    public void show() {
        if (isAttachedToWindow()) return;
        if (!positionSet) {
            if (DeviceUtil.isRtl()) {
                windowParams.x = getWidth();
            } else {
                windowParams.x = screenWidth - getWidth();
            }
            windowParams.y = screenHeight / 2;
            positionSet = true;
        }
        windowManager.addView(this, windowParams);
        if (showVideo) {
            videoContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes the pop window first so it doesn't stay on screen without the bar.
     */
    public void hide() {
        if (!isAttachedToWindow()) return;
        removeVideoPop();
        windowManager.removeView(this);
    }
}
