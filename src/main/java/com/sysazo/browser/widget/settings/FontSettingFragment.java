/*
 * Settings screen for the browser font size. The FontSizeView slider starts at the stored choice,
 * and each change it reports resizes a sample TextView and stores the new position in
 * BrowserSettings. The @Bind annotations fill the view fields before initView uses them.
 */
package com.sysazo.browser.widget.settings;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.settings.BrowserSettings;
import app.core.util.ResourceUtil;

import butterknife.Bind;

import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.TitleBarView;

import phx.hot.browser.R;

public class FontSettingFragment extends ABaseFragment {

    @Bind(R.id.vs)
    public TitleBarView tbr_font;
    @Bind(R.id.y3)
    public TextView tv_font_sample;
    @Bind(R.id.go)
    public FontSizeView fsv_font_size;

    @Override
    public int getLayoutId() {
        return R.layout.cb;
    }

    @Override
    public void initView(View view) {
        // Runs before the listener is attached, so this starting position reaches no callback, and
        // the sample keeps its layout size until the slider reports a change.
        fsv_font_size.setDefaultPosition(BrowserSettings.getFontSelected());
        fsv_font_size.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                // Each stop maps to its own dimension resource, applied in pixels. Position 2 has
                // no case and, like any other value, falls to the default; for example, releasing
                // on stop 3 applies R.dimen.gj.
                switch (position){
                    case 0:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.g8));break;
                    case 1:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.gd));break;
                    case 3:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.gj));break;
                    case 4:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.gl));break;
                    case 5:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.gn));break;
                    case 6:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.go));break;
                    case 7:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.gq));break;
                    default:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.gg));
                }

                // Saved after resizing, so the next initView starts the slider at this stop.
                BrowserSettings.setFontSelected(position);
            }
        });
    }

    @Override
    public void onNightMode() {
    }

    @Override
    public void onEvent(EventInfo event) {

    }
}
