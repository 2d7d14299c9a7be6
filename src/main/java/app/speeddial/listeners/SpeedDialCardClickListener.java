/*
 * Handles a click on a home-page card: it posts event 4003 carrying the card's icon link, then
 * logs an analytics event chosen by the adapter's type with the card's name.
 */
package app.speeddial.listeners;

import android.view.View;

import com.sysazo.browser.activity.home.speeddial.SpeedDialAdapter;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.home.CardItemInfo;
import com.sysazo.browser.utils.EventUtil;

public class SpeedDialCardClickListener implements View.OnClickListener {
    public final SpeedDialAdapter.CardItemAdapter adapter;
    public final CardItemInfo info;

    public SpeedDialCardClickListener(SpeedDialAdapter.CardItemAdapter adapter, CardItemInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        EventUtil.post(4003, info.getIconLink());

        // Types 1, 2 and 4 pick the game, life and recommended-app events; any other type still
        // posts the event but logs nothing.
        if (adapter.type == 1) {
            AnalyticsUtil.logEvent("homepage_game", "game_detail_click", info.getSelfName());
        } else if (adapter.type == 2) {
            AnalyticsUtil.logEvent("homepage_life", "life_click", info.getSelfName());
        } else if (adapter.type == 4) {
            AnalyticsUtil.logEvent("homepage_recommend_app", "recommend_app_click", info.getSelfName());
        }
    }
}
