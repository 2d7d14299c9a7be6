package app.browser.core.home.speeddial.loaders.recommend;

import app.core.util.LogUtil;
import app.settings.RemoteConfig;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.home.speeddial.recommend_app.HomeRecommendAppViewHolder;
import com.sysazo.browser.bean.home.CardItemInfo;

import java.util.List;

/**
 * Reads the recommended apps (a JSON list of CardItemInfo in remote config
 * "home_page_recommend_app_data") and hands them to the holder's adapter on the main thread.
 */
public class RecommendAppLoadTask implements Runnable {
    public final HomeRecommendAppViewHolder holder;

    public RecommendAppLoadTask(HomeRecommendAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            final List<CardItemInfo> list = JSON.parseArray(
                    RemoteConfig.getInstance().getString2("home_page_recommend_app_data"), CardItemInfo.class);
            BrowserApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    holder.adapter.setItems(list);
                }
            });
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }
}
