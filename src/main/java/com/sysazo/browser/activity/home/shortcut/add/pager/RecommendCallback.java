/*
 * Builds the shortcut recommendation list in the background from RedirectConfig.siteMap, one
 * ShortcutRecommend per name→destination entry with a local icon path. The list is saved as JSON
 * in preferences, then returned to onPostExecute. There the fragment either receives it through
 * postRecommends or shows its empty layout.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.view.View;

import app.redirect.RedirectConfig;
import app.core.task.AsyncTaskManager;
import app.common.StringUtil;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.bean.ShortcutRecommend;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendCallback extends AsyncTaskManager.TaskCallback {
    private final ShortCutRecommendFragment fragment;

    public RecommendCallback(ShortCutRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() {
        List<ShortcutRecommend> list = new ArrayList<>();

        for (Map.Entry<String, String> entry : RedirectConfig.siteMap.entrySet()) {
            ShortcutRecommend recommend = new ShortcutRecommend();
            recommend.setName(entry.getKey());
            recommend.setDestination(entry.getValue());
            if (recommend.getDestination() != null && !recommend.getDestination().startsWith("http")) {
                recommend.setDestination(StringUtil.newBuilder("http://").append(recommend.getDestination()).toString());
            }
            recommend.setIconUrl(CommonUtil.getLocalIconAbsolutePath(recommend.getDestination()));
            list.add(recommend);
        }

        // The serialized list is written under "extensionsCache" even when siteMap is empty and
        // the list is "[]".
        SPUtils.put("extensionsCache", JSON.toJSONString(list));

        return list;
    }

    @Override
    public void onPostExecute(Object o) {
        List<ShortcutRecommend> list = (List<ShortcutRecommend>) o;
        // A null or empty result never reaches postRecommends; the empty layout is shown directly.
        if (list != null && list.size() > 0) {
            fragment.postRecommends(list);
        } else {
            fragment.empty_layout.setVisibility(View.VISIBLE);
        }
    }
}
