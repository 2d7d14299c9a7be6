/*
 * Hosts a settings detail page as a fragment chosen from the "status" extra and placed into
 * container g7 through replaceFragment.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.settings.FontSettingFragment;

import phx.hot.browser.R;

public class ASettingDetailActivity extends ABaseActivity {
    public int status = 1;

    public ASettingDetailActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    @Override
    public void initView(View view) {
        setFeatureEnabled(false);
        status = getIntent().getIntExtra("status", 1);
        FontSettingFragment fragment = null;
        // Only status 1 maps to a page, the font settings fragment; any other value passes null to
        // replaceFragment.
        switch (status) {
            case 1:
                fragment = new FontSettingFragment();
                break;
        }
        replaceFragment(R.id.g7, fragment);
    }


    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo info) {

    }
}
