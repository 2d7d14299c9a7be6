/*
 * Toggles one home-page section when its row is clicked. It flips the entity's flag, updates the
 * row's switch, logs the new state with the section title, stores the flag for three known section
 * types, then has the activity save the sort order.
 */
package app.speeddial.listeners;

import android.view.View;

import com.sysazo.browser.activity.home.speeddial.ManageHomePageActivity;
import com.sysazo.browser.activity.home.speeddial.SpeedDialEntity.DialType;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.utils.SPUtils;

public class ManageHomeSwitchListener implements View.OnClickListener {
    public final ManageHomePageActivity.ManageHomePageAdapter owner;
    public final DialType entity;
    public final ManageHomePageActivity.ManageHomePageViewHolder holder;
    public final String title;

    public ManageHomeSwitchListener(ManageHomePageActivity.ManageHomePageAdapter owner, DialType entity, ManageHomePageActivity.ManageHomePageViewHolder holder, String title) {
        this.owner = owner;
        this.entity = entity;
        this.holder = holder;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Flipping first means the switch, the analytics event and the stored preference all see
        // the same new value; tapping an "on" section turns it off.
        entity.isDialSwitch = !entity.isDialSwitch;
        holder.mangeSwitch.setChecked(entity.isDialSwitch); // 更新UI

        AnalyticsUtil.logEvent("homepage_manger", entity.isDialSwitch ? "manger_details_on" : "manger_details_off", title);

        DialType dialType1 = entity;
        String dialType = dialType1.dialType;
        boolean isDialSwitch = dialType1.isDialSwitch;

        // 根据 dialType 存储对应的 switch 状态
        if (dialType.equals(String.valueOf(10004))) {
            SPUtils.put("home_switch_game", isDialSwitch);
        } else if (dialType.equals(String.valueOf(10006))) {
            SPUtils.put("home_switch_most_visited", isDialSwitch);
        } else if (dialType.equals(String.valueOf(10010))) {
            SPUtils.put("home_switch_recommend_app", isDialSwitch);
        }

        // Runs on every click, whether or not a preference was written.
        owner.activity.saveSortOrder();
    }
}
