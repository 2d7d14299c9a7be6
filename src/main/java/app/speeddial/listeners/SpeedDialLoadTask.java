/*
 * Loads the top shortcuts and, when the stored list looks untouched, replaces it with the server's
 * recommended list before giving the result to the speed-dial fragment. The list counts as
 * untouched only when it holds exactly 9 items whose titles and urls match, in order, either the
 * entries of RedirectConfig.siteMap when no server list was applied yet, or the last applied
 * server list. Replacement also needs a server cache that differs from the last one and has at
 * least 9 recommendations. Either way, a new adapter is set on the main handler and cards are
 * reloaded from cache.
 */
package app.speeddial.listeners;

import android.text.TextUtils;

import app.database.ShortCutDao;
import app.redirect.RedirectConfig;
import app.settings.FeatureFlags;

import app.core.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.home.speeddial.SpeedDialAdapter;
import com.sysazo.browser.activity.home.speeddial.SpeedDialFragment;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.bean.ShortcutRecommend;
import com.sysazo.utils.SPUtils;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 加载首页快捷方式，表中数据未被用户修改时用server推荐数据替换
 */
public class SpeedDialLoadTask implements Runnable {
    public final SpeedDialFragment fragment;

    public SpeedDialLoadTask(SpeedDialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean isDefaultFlag = false;
        List<ShortCutItem> list;
        ShortCutDao dao = ShortCutDao.getInstance();
        list = dao.getTopShortCuts();
        // Both caches are JSON arrays of ShortcutRecommend; lastExtensionsCache is written only
        // after a replacement below.
        String extensionsCache = SPUtils.getString("extensionsCache");

        //1. 当server的缓存不为空且表中数据个数为9时
        if (!TextUtils.isEmpty(extensionsCache) && list.size() == 9) {
            String lastExtensionsCache = SPUtils.getString("lastExtensionsCache");
            //1.1 last缓存为空，和默认数据比较
            if (TextUtils.isEmpty(lastExtensionsCache)) {
                isDefaultFlag = true;
                Iterator<Map.Entry<String, String>> it = RedirectConfig.siteMap.entrySet().iterator();
                // If siteMap has fewer than 9 entries the loop stops early and only the items
                // checked so far decide, so a 5-entry map needs just the first 5 items to match.
                for (int i = 0; i < 9; i++) {
                    if (!it.hasNext()) break;
                    Map.Entry<String, String> next = it.next();
                    //如果表中的顺序或数据和默认数据不一致，则不替换
                    if (list.get(i).getTitle() == null || !list.get(i).getTitle().equals(next.getKey())
                            || list.get(i).getUrl() == null || !list.get(i).getUrl().equals(next.getValue())) {
                        isDefaultFlag = false;
                        break;
                    }
                }
            } else {//1.2 last缓存不为空，和last缓存比较，不一致则不替换
                List<ShortcutRecommend> cacheList = JSON.parseArray(lastExtensionsCache, ShortcutRecommend.class);
                // If parsing yields null or fewer than 9 items, isDefaultFlag stays false and
                // nothing is replaced.
                if (cacheList != null && cacheList.size() >= 9) {
                    isDefaultFlag = true;
                    // list.size() is 9 here and cacheList holds at least 9, so index i stays in
                    // range for both.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getTitle() == null || !list.get(i).getTitle().equals(cacheList.get(i).getName()) ||
                                list.get(i).getUrl() == null || !list.get(i).getUrl().equals(cacheList.get(i).getDestination())) {
                            isDefaultFlag = false;
                            break;
                        }
                    }
                }
            }
            //2.如果表中数据未被修改,并且server缓存和last缓存不一样，则保存缓存并替换表中数据
            if (isDefaultFlag && !extensionsCache.equals(lastExtensionsCache)) {
                // Saved only once the table has been replaced with 9 entries.
                List<ShortcutRecommend> recommends = JSON.parseArray(extensionsCache, ShortcutRecommend.class);
                if (recommends != null && recommends.size() > 0) {
                    int length = recommends.size();
                    // The count is capped at 9 and only exactly 9 proceeds: 12 recommendations
                    // become 9 and are used, while 7 stay 7 and just log a message.
                    length = length > 9 ? 9 : length;
                    if (length == 9) {
                        LogUtil.log("delete all shortcut", new Object[0]);
                        Dao<ShortCutItem, Integer> aDao = dao.dao;
                        if (aDao != null) {
                            try {
                                // Deletes every row of the shortcut table; when the dao is null or
                                // the delete throws, the new rows are still added.
                                aDao.deleteBuilder().delete();
                            } catch (Exception e) {
                                LogUtil.logException(e);
                            }
                        }
                        //添加到表中
                        List<ShortCutItem> shortCutItemList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            ShortcutRecommend recommend = recommends.get(i);
                            ShortCutItem shortCutItem = new ShortCutItem();
                            shortCutItem.setTitle(recommend.getName());
                            shortCutItem.setUrl(recommend.getDestination());
                            shortCutItem.setIconUrl(recommend.getIconUrl());
                            shortCutItem.setUserName(FeatureFlags.userRole);
                            // Index follows the position in the server list, 0 to 8.
                            shortCutItem.setIndex(i);
                            shortCutItemList.add(shortCutItem);
                        }
                        ShortCutDao.getInstance().addShortCuts(shortCutItemList);
                        // Recording this cache makes the next run compare the table against it in
                        // branch 1.2 and skip replacement until the server cache changes.
                        SPUtils.put("lastExtensionsCache", extensionsCache);
                        List<ShortCutItem> finalItemList = shortCutItemList;
                        // Shows the newly built items instead of reading the table again.
                        BrowserApplication.mainHandler.post(() -> {
                            fragment.recyclerView.setAdapter(fragment.adapter = new SpeedDialAdapter(fragment.getContext(), finalItemList, fragment.searchBar));
                            fragment.loadCardsFromCache();
                        });
                        // Returning skips the fallback post below, so the fragment receives
                        // exactly one adapter per run.
                        return;
                    } else {
                        LogUtil.logMessage("server data length is less than 9");
                    }
                }
            }
        }
        // Every other path, including failed untouched checks and short server lists, shows the
        // list read at the start.
        BrowserApplication.mainHandler.post(() -> {
            fragment.recyclerView.setAdapter(fragment.adapter = new SpeedDialAdapter(fragment.getContext(), list, fragment.searchBar));
            fragment.loadCardsFromCache();
        });
    }
}
