/*
 * Fills a MarketView from the bundled adx.json asset. load parses the "array" entries into
 * MarketApp objects kept in loadedItems. onResult then hides the loading view, shows the content
 * view and copies those objects into items.
 */
package market.apps;

import android.view.View;

import app.core.task.AsyncTaskManager.TaskCallback;
import app.common.DeviceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbefen.adx.MarketView;

public class MarketLoadTask extends TaskCallback<Object> {
    public final MarketView marketView;

    public MarketLoadTask(MarketView marketView) {
        this.marketView = marketView;
    }

    @Override
    public Object load() {
        String content = DeviceUtil.readAssetString("adx.json");
        JSONArray itemArray = JSON.parseObject(content).getJSONArray("array");
        // Each run appends to loadedItems without clearing it first, so running the task twice
        // duplicates the entries.
        for (int i = 0; i < itemArray.size(); i++) {
            JSONObject item = itemArray.getJSONObject(i);
            MarketApp app = new MarketApp();
            app.title = item.getString("title");
            app.dec = item.getString("dec");
            app.packageName = item.getString("packageName");
            app.icon = item.getString("icon");
            app.score = item.getFloat("score");
            app.type = item.getInteger("type");
            marketView.loadedItems.add(app);
        }
        // Results travel through marketView.loadedItems, so the returned value is null.
        return null;
    }

    @Override
    public void onResult(Object result) {
        marketView.loadingView.setVisibility(View.GONE);
        marketView.contentView.setVisibility(View.VISIBLE);
        marketView.items.addAll(marketView.loadedItems);
    }
}
