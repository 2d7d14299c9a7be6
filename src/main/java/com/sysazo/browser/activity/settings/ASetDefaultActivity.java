/*
 * Shows whether this browser is the system default. initView looks up the layout parts and
 * inflates the stub holding the default-browser view, and onResume then picks which part to show.
 * When the app is not the default, a prompt with a start button sits on a translucent background.
 * Otherwise the regular background, the content area and the current browser details are shown.
 * The back view and the back key both just finish the screen.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.util.ResourceUtil;

import butterknife.OnClick;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.DefaultBrowserSetUtil;
import com.sysazo.browser.widget.settings.ClearDefBroView;

import phx.hot.browser.R;

/**
 * 更换默认浏览器
 */
public class ASetDefaultActivity extends ABaseActivity {
    public LinearLayout backgroundLayout;
    public FrameLayout contentLayout;
    public LinearLayout notDefaultLayout;
    public ClearDefBroView defaultBrowserView;

    public ASetDefaultActivity() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.au;
    }

    @Override
    public void initView(View view) {
        backgroundLayout =  (LinearLayout) view.findViewById(R.id.mz);
        contentLayout = (FrameLayout) view.findViewById(R.id.n0);
        // The stub is inflated here so that defaultBrowserView exists before onResume touches it.
        defaultBrowserView = (ClearDefBroView) ((ViewStub) view.findViewById(R.id.d9)).inflate();
        notDefaultLayout = (LinearLayout) view.findViewById(R.id.t4);
        TextView mTitle = (TextView) findViewById(R.id.zc);
        Button mStart = (Button) findViewById(R.id.t5);
        mTitle.setText(R.string.settings_item_set_as_default_browser);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button only closes the screen and logs an analytics event.
                finish();
                AnalyticsUtil.logEvent("set_as_default_browser_start_setup");
            }
        });
    }


    @OnClick(R.id.jt)
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo info) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // This is re-evaluated on each resume, so the shown part follows the current
        // default-browser state.
        if (!DefaultBrowserSetUtil.isDefaultBrowser(this)) {
            notDefaultLayout.setVisibility(View.VISIBLE);
            defaultBrowserView.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(ResourceUtil.getColor(R.color.translucence));
        } else {
            backgroundLayout.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
            contentLayout.setVisibility(View.VISIBLE);
            // The details array comes from DefaultBrowserSetUtil and is passed unchanged to the
            // view's dataChanged.
            Object[] objects = DefaultBrowserSetUtil.getBrowserInfo(this);
            defaultBrowserView.setVisibility(View.VISIBLE);
            notDefaultLayout.setVisibility(View.GONE);
            defaultBrowserView.dataChanged(objects);
        }
    }

}
