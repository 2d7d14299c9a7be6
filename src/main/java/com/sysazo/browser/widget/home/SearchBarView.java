package com.sysazo.browser.widget.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.util.ResourceUtil;

import com.sysazo.browser.utils.SearchEngineUtil;

import phx.hot.browser.R;

/**
 * Home search bar: the current search engine's icon and a hint. A tap on the input opens the
 * search page (HomeFragment sets that listener).
 */
public class SearchBarView extends FrameLayout {
    public View homeInput;
    public ImageView engineIcon;
    public TextView hintView;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_search_bar, this, true);
        homeInput = findViewById(R.id.home_search_input);
        engineIcon = findViewById(R.id.home_search_engine);
        hintView = findViewById(R.id.home_search_hint);
        onNightModel();
    }

    public View getHomeInput() {
        return homeInput;
    }

    /**
     * Restyles the bar with the colours of the current theme.
     */
    public void onNightModel() {
        setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
        homeInput.setBackground(ResourceUtil.getDrawable(R.drawable.home_input_bg_c));
        hintView.setTextColor(ResourceUtil.getColor(R.color.home_color_black_6));
    }

    /**
     * The engine may have been changed in settings meanwhile, so its icon is read again.
     */
    public void onResume() {
        Bitmap bitmap = SearchEngineUtil.getCurrentEngineBitmap();
        if (bitmap != null) {
            engineIcon.setImageBitmap(bitmap);
        }
    }
}
