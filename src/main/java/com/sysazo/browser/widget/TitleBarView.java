/*
 * Title bar built from an inflated layout whose three views all send taps to one onClick. The
 * constructor fills the title and the optional right text from XML attributes.
 * setCommonClickListener supplies the callbacks, and the setters change the parts later.
 * onNightModel reads the setting only when it is called, so it has to be called again whenever
 * night mode changes.
 */
package com.sysazo.browser.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.BrowserSettings;

import phx.hot.browser.R;

/**
 * Header row: a left (back) image, the title and a right text button, title and right text taken
 * from the XML attributes tbv_title and tbv_right_text. A left tap that the listener does not
 * consume (onLeftClick() == false, or no listener) finishes the host Activity.
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {

    /**
     * onLeftClick returns true when it has handled the tap itself; false lets the bar finish the
     * Activity.
     */
    public interface OnTitleBarClickListener {
        boolean onLeftClick();

        void onRightClick();

        void onTitleClick();
    }

    public ImageView iv_left;
    public TextView tv_title;
    public TextView tv_right;
    public OnTitleBarClickListener clickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this bar, so the three findViewById calls below search it.
        inflate(context, R.layout.title_bar_view, this);
        iv_left = findViewById(R.id.title_bar_left);
        tv_title = findViewById(R.id.title_bar_title);
        tv_right = findViewById(R.id.title_bar_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        tv_title.setText(a.getString(R.styleable.TitleBarView_tbv_title));
        String right = a.getString(R.styleable.TitleBarView_tbv_right_text);
        // The TypedArray is recycled as soon as both strings are read.
        a.recycle();
        if (right != null) {
            tv_right.setText(right);
        } else {
            // Without tbv_right_text the right button is gone and cannot be tapped.
            tv_right.setVisibility(View.GONE);
        }
        iv_left.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so only the three views this bar registered reach a
        // branch.
        if (v == iv_left) {
            // Finishing needs an Activity context; with any other context, a left tap the listener
            // does not handle does nothing.
            if ((clickListener == null || !clickListener.onLeftClick()) && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (v == tv_right) {
            if (clickListener != null) {
                clickListener.onRightClick();
            }
        } else if (v == tv_title) {
            if (clickListener != null) {
                clickListener.onTitleClick();
            }
        }
    }

    public void setCommonClickListener(OnTitleBarClickListener listener) {
        this.clickListener = listener;
    }

    public void setLeftImage(int resId) {
        iv_left.setImageResource(resId);
    }

    public void setRightBtnEnable(boolean enable) {
        // A disabled view delivers no clicks, so onRightClick is not called while it is off.
        tv_right.setEnabled(enable);
    }

    public void setHeaderTitle(int resId) {
        tv_title.setText(resId);
    }

    public void onNightModel() {
        boolean night = BrowserSettings.isNightMode();
        setBackgroundColor(getResources().getColor(night ? R.color.title_bar_bg_night : R.color.title_bar_bg));
        // Only the background and the title colour change; the right text and the left image keep
        // theirs.
        tv_title.setTextColor(getResources().getColor(night ? R.color.title_bar_text_night : R.color.title_bar_text));
    }
}
