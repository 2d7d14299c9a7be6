/*
 * Settings row that shows an app icon and a title. When its button is tapped, it clears the
 * default-browser choice through DefaultBrowserSetUtil and logs an analytics event. The child
 * views are looked up in onFinishInflate, so dataChanged works only after the view has been
 * inflated from XML.
 */
package com.sysazo.browser.widget.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.DefaultBrowserSetUtil;

import phx.hot.browser.R;

public class ClearDefBroView extends LinearLayout {
    public Context context;
    public TextView clearButton;
    public ImageView iconView;
    public TextView titleView;

    public ClearDefBroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void dataChanged(Object[] objects) {
        // Expects the icon Drawable at index 0 and the title String at index 1; arrays of any
        // other length are ignored.
        if (objects.length == 2) {
            Drawable icon = (Drawable) objects[0];
            iconView.setImageDrawable(icon);

            String title = (String) objects[1];
            titleView.setText(title);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        clearButton = (TextView) findViewById(R.id.d_);
        iconView = (ImageView) findViewById(R.id.ey);
        titleView = (TextView) findViewById(R.id.ex);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultBrowserSetUtil.clearDefaultBrowser(context);
                AnalyticsUtil.logEvent("set_as_default_browser_clear");            }
        });
    }

}
