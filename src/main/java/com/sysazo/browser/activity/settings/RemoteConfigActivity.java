/*
 * A debug screen listing remote-config entries, one collapsible row per key. initView obtains an
 * f_2 through c_2.e().a(n.class).a() and walks the map returned by its g.a(). For each key it adds
 * a row to ll_remote_config showing the key, with the text from b(key) hidden beneath it, followed
 * by a divider. The back view finishes the activity through onClick.
 */
package com.sysazo.browser.activity.settings;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.d.d.c_2;
import b.d.d.v.f_2;
import b.d.d.v.n;
import b.d.d.v.p.p;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;

import java.util.Map;

import phx.hot.browser.R;

public class RemoteConfigActivity extends ABaseActivity {

    @Bind(R.id.zc)
    public TextView tv_title;

    @Bind(R.id.nx)
    public LinearLayout ll_remote_config;

    @Override
    public int getLayoutId() {
        return R.layout.ar;
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public void onEvent(EventInfo event) {

    }

    @Override
    public void initView(View root) {
        tv_title.setText("Remote-Config");
        f_2 config = c_2.e().a(n.class).a();
        // One collapsible row per config key; tapping the key shows or hides its value
        for (final Map.Entry<String, p> entry : config.g.a().entrySet()) {
            // Each row is vertical: a fixed 40 dp key header above a value view that starts
            // hidden.
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView keyView = new TextView(this);
            keyView.setText(entry.getKey());
            keyView.setGravity(Gravity.CENTER_VERTICAL);
            keyView.setBackgroundColor(ResourceUtil.getColor(R.color.global_pressed_color));
            // dp2px turns 40 dp into pixels, so the header height scales with screen density.
            ll.addView(keyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(40.0F)));
            final TextView valueView = new TextView(this);
            // Padding is in raw pixels, not dp.
            valueView.setPadding(0, 20, 0, 20);
            // Text comes from config.b(key), not from the map entry's value object.
            valueView.setText(config.b(entry.getKey()));
            ll.addView(valueView);
            valueView.setVisibility(View.GONE);
            ll_remote_config.addView(ll);
            View line = new View(this);
            line.setBackgroundColor(ResourceUtil.getColor(R.color.base_line_bg));
            // A 1 pixel full-width divider follows each row.
            ll_remote_config.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // The listener sits on the whole row, so tapping the key or the shown value toggles
            // it; GONE also removes the value's space from the layout.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (valueView.getVisibility() == View.VISIBLE) {
                        valueView.setVisibility(View.GONE);
                    } else {
                        valueView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Only the back view is routed here; other ids do nothing.
     */
    @OnClick({R.id.jt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jt:
                finish();
                break;
        }
    }

}
