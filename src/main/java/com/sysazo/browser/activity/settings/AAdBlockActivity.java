/*
 * Runs the ad-block settings screen, which shows the stored blocked-ad count, three switches
 * backed by BrowserSettings, a link to the per-host list, and a clear action. initView loads the
 * count from SPUtils and starts a count-up animation from it. The clear action starts a countdown
 * to zero instead. Both animations run through updateCount, which reposts itself every 100 ms. The
 * fields blockCount and countStep are shared by initView, updateCount and onClick. A row can
 * change a setting either through its switch listener or through a tap handled in onClick.
 */
package com.sysazo.browser.activity.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.adblock.AdBlockManager;
import app.settings.BrowserSettings;
import app.core.browser.shortcut.adblock.AdBlockDialog;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.suke.widget.SwitchButton;

import phx.hot.browser.R;

/**
 * 广告拦截
 */
public class AAdBlockActivity extends ABaseActivity {
    @Bind(R.id.tp)
    public SettingsItemView siv_ad_block_switch;
    @Bind(R.id.ts)
    public SettingsItemView siv_block_plus_switch;
    @Bind(R.id.tt)
    public SettingsItemView siv_block_tips_switch;
    @Bind(R.id.b5)
    public SettingsItemView ad_block_list;
    @Bind(R.id.wu)
    public TextView tv_ad_block_count;
    @Bind(R.id.x9)
    public TextView tv_clear_ad_block;

    /**
     * The amount added or subtracted on each animation tick. updateCount raises it by one on every
     * call, so the steps get larger as the animation runs.
     */
    public int countStep;
    /**
     * The count read from preferences. It is the target of the count-up and the starting value of
     * the countdown.
     */
    public int blockCount;

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    /**
     * When animate is true the count rises toward blockCount; when false it falls toward zero.
     * Example with blockCount 50 and countStep 5: the display shows 5, then 11, 18, 26, 35 and 45.
     * The next value, 56, is not below 50, so the display shows 50 and stops.
     */
    public final void updateCount(final int count, final boolean animate) {
        // Returns early once the views have been unbound, so a pending tick does nothing.
        if (tv_ad_block_count == null)
            return;
        if (animate) {
            if (count < blockCount) {
                tv_ad_block_count.setText(String.valueOf(count));
                tv_ad_block_count.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the chain of ticks once the activity is finishing.
                        if (isFinishing())
                            return;
                        // countStep is read when the runnable runs, which is after the increment
                        // at the end of this call, so each tick uses the larger step.
                        updateCount(count + countStep, animate);
                    }
                }, 100);
            } else {
                // Any overshoot is dropped, and the exact stored count is shown.
                tv_ad_block_count.setText(String.valueOf(blockCount));
            }
        } else {
            // In countdown mode, a value that would go negative counts as reaching zero.
            if (count > 0) {
                tv_ad_block_count.setText(String.valueOf(count));
                tv_ad_block_count.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing())
                            return;
                        updateCount(count - countStep, animate);
                    }
                }, 100);
            } else {
                // The stored count is reset on clear; blockCount is reset when the countdown reaches zero.
                tv_ad_block_count.setText(String.valueOf(0));
                SPUtils.put("settings_ad_block_num", 0);
                blockCount = 0;
            }
        }
        // This increment also runs on the final call, so after a count-up countStep is larger than
        // it was at the start. The clear action then reuses that larger value.
        countStep++;
    }

    @Override
    public void initView(View mRoot) {
        // A count that was never stored reads as 0.
        blockCount = SPUtils.getInt("settings_ad_block_num", Integer.valueOf(0));
        // The step is a tenth of the count, with a floor of 3. For example, a count of 20 gives 2,
        // which is raised to 3.
        countStep = blockCount / 10;
        countStep = countStep < 3 ? 3 : countStep;
        // For counts of 10 or less, the first call passes blockCount itself. That value is not
        // below blockCount, so the final number is shown at once without animating.
        updateCount(blockCount > 10 ? countStep : blockCount, true);
        // Plus blocking is switched off before the switch states are shown, so the plus switch
        // starts off whenever the rule file is not ready.
        if (!AdBlockManager.getInstance().isRuleFileReady())
            BrowserSettings.setAdPlusBlock(false);
        siv_ad_block_switch.changeSelectStatus(BrowserSettings.isAdBlockEnabled());
        siv_block_tips_switch.changeSelectStatus(BrowserSettings.isAdBlockTips());
        siv_block_plus_switch.changeSelectStatus(BrowserSettings.isAdPlusBlock());

        // Each switch listener writes its new state straight to BrowserSettings.
        siv_ad_block_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setAdBlock(isChecked);
            }
        });
        siv_block_tips_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setAdBlockTips(isChecked);
            }
        });
        siv_block_plus_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setAdPlusBlock(isChecked);
                // Turning plus blocking on also asks AdBlockManager to load its rules.
                if (isChecked) {
                    AdBlockManager.getInstance().loadRules();
                }
            }
        });
    }

    @OnClick({R.id.tp, R.id.ts, R.id.tt, R.id.b5, R.id.x9})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tp:
                // A tap on a row flips the stored setting from the switch's current state, then
                // redraws the switch from the stored value.
                BrowserSettings.setAdBlock(!siv_ad_block_switch.isChecked());
                siv_ad_block_switch.changeSelectStatus(BrowserSettings.isAdBlockEnabled());
                break;
            case R.id.ts:
            if (AdBlockManager.getInstance().isRuleFileReady()) {
                BrowserSettings.setAdPlusBlock(!siv_block_plus_switch.isChecked());
                siv_block_plus_switch.changeSelectStatus(BrowserSettings.isAdPlusBlock());
            } else {
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(ResourceUtil.getString(R.string.base_please_wait));
                dialog.show();
                AdBlockManager.getInstance().requestAdConfig(new AdBlockDialog(this, dialog));
            }
                break;
            case R.id.tt:
                BrowserSettings.setAdBlockTips(!siv_block_tips_switch.isChecked());
                siv_block_tips_switch.changeSelectStatus(BrowserSettings.isAdBlockTips());
                break;
            case R.id.b5:
                intent = new Intent(this, AAdBlockListActivity.class);
                startActivity(intent);
                break;
            case R.id.x9:
                // There is nothing to clear when the count is already zero.
                if (blockCount == 0)
                    return;
                countStep = countStep < 3 ? 3 : countStep;
                // The stored count is written as 0 before the countdown starts, so leaving the
                // screen mid-countdown (when isFinishing stops the ticks) still leaves zero
                // stored. Example with blockCount 50 and countStep 12: the display shows 50, 37,
                // 23 and 8, and the next step would give -8, so the display shows 0.
                SPUtils.put("settings_ad_block_num", 0);
                updateCount(blockCount, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

}
