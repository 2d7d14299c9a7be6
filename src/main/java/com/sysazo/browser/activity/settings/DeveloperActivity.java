/*
 * A developer screen with switches for forced log mode and an ad flag, a country-code entry row,
 * and a link to RemoteConfigActivity. The log switch writes the static
 * AnalyticsUtil.FORCE_LOG_MODE, while the ad switch persists "ad_switch" through SPUtils. The
 * country row shows the stored "country_custom_key" and opens an input dialog whose save, cancel
 * and focus handling live in the helper classes it is given. onClick routes every bound tap by
 * view id; tapping a switch row only flips its switch, and the checked-change listeners from
 * initView do the writing.
 */
package com.sysazo.browser.activity.settings;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.main.browser.activity.developer.CountryCodeTransformation;
import app.main.browser.activity.developer.SaveCountryDialogListener;
import app.main.browser.activity.developer.CancelCountryDialogListener;
import app.main.browser.activity.developer.FocusCountryInputRunnable;
import app.core.util.LogUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.suke.widget.SwitchButton;

import phx.hot.browser.R;

public class DeveloperActivity extends ABaseActivity {

    @Bind(R.id.zc)
    public TextView title;

    @Bind(R.id.u1)
    public SettingsItemView siv_open_log;

    @Bind(R.id.u_)
    public SettingsItemView siv_set_mcc;

    @Bind(R.id.tq)
    public SettingsItemView siv_ad_switch;

    /**
     * Non-null stops a second country dialog from opening; it is set when a dialog is created.
     */
    public ACustomDialog dialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public void onEvent(EventInfo event) {

    }

    @Override
    public void initView(View root) {
        title.setText("Developer Mode");
        // Mirrors the current in-memory log flag, not a stored value.
        siv_open_log.changeSelectStatus(AnalyticsUtil.FORCE_LOG_MODE);

        // The stored ad flag is kept; with none stored it is on, as WebFragment reads it.
        SPUtils.put("ad_switch", SPUtils.getBoolean("ad_switch", true));
        // Reads back the value just written, so the switch shows the stored flag, or true when
        // none was stored.
        siv_ad_switch.changeSelectStatus(SPUtils.getBoolean("ad_switch"));
        siv_open_log.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                LogUtil.debug("force log mode onCheckedChanged===" + isChecked);
                // A static field only, so the choice lasts for the life of the process and is not
                // persisted.
                AnalyticsUtil.FORCE_LOG_MODE = isChecked;
            }
        });

        siv_ad_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.put("ad_switch", isChecked);
                LogUtil.debug("ad switch mode onCheckedChanged===" + isChecked);
            }
        });

        // Shows the stored country code, or empty text when none is saved.
        siv_set_mcc.setDescTxt(SPUtils.getString("country_custom_key", ""));
    }

    @OnClick({R.id.jt, R.id.u1, R.id.u_, R.id.tq, R.id.ua})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jt:
                finish();
                break;
            case R.id.u1:
                // A row tap sets the switch to the opposite of its current checked state.
                siv_open_log.changeSelectStatus(!siv_open_log.isChecked());
                break;
            case R.id.u_:
                // Returns early while an earlier dialog reference is still held.
                if (dialog != null) {
                    return;
                }

                // The input is prefilled with the stored code and shown through
                // CountryCodeTransformation.
                final EditText editText = new EditText(DeveloperActivity.this);
                editText.setHint("Please input country iso code");
                editText.setText(SPUtils.getString("country_custom_key", ""));
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFocusable(true);
                editText.setTransformationMethod(new CountryCodeTransformation(this));
                // Not cancelable, so it closes only through its buttons; the save listener
                // receives the EditText to read the typed code.
                dialog = new ACustomDialog.Builder(this)
                        .setView(editText)
                        .setCancelable(false)
                        .setNegativeButton(R.string.base_cancel, new CancelCountryDialogListener(this))
                        .setPositiveButton(R.string.base_save, new SaveCountryDialogListener(this, editText))
                        .create();
                dialog.show();
                // Focus is requested by a runnable posted to the main looper 100 ms after show(),
                // not run at once.
                new Handler(Looper.getMainLooper()).postDelayed(new FocusCountryInputRunnable(this, editText), 100);
                break;
            case R.id.ua:
                startActivity(new Intent(this, RemoteConfigActivity.class));
                break;
            case R.id.tq:
                siv_ad_switch.changeSelectStatus(!siv_ad_switch.isChecked());
                break;
        }
    }

}
