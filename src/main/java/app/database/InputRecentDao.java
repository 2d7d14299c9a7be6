/*
 * Keeps recently entered input text per user in FeatureFlags.userRole, with one row per distinct
 * content. saveOrUpdate either refreshes updateTime on the matching row or inserts a new one.
 * findRecent reads back the newest entries by updateTime, and clearAll removes the current user's
 * rows.
 */
package app.database;

import com.sysazo.browser.bean.InputRecentItem;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.settings.FeatureFlags;
import app.shortcut.dao.base.BaseDao;
import app.core.util.LogUtil;

import java.util.List;

public class InputRecentDao extends BaseDao<InputRecentItem> {

    public static volatile InputRecentDao instance;

    public InputRecentDao() {
        super(InputRecentItem.class);
    }

    public static InputRecentDao getInstance() {
        if (instance == null) {
            synchronized (InputRecentDao.class) {
                if (instance == null) {
                    instance = new InputRecentDao();
                }
            }
        }
        return instance;
    }

    public void clearAll() {
        if (dao != null) {
            try {
                DeleteBuilder<InputRecentItem, Integer> historyItemIntegerDeleteBuilder = dao.deleteBuilder();
                Where<InputRecentItem, Integer> where = historyItemIntegerDeleteBuilder.where();
                where.eq("userName", FeatureFlags.userRole);
                historyItemIntegerDeleteBuilder.delete();
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }


    /**
     * Returns at most 15 rows, most recently updated first, or null if the query fails.
     */
    public List<InputRecentItem> findRecent() {
        List<InputRecentItem> result = null;
        try {
            QueryBuilder<InputRecentItem, Integer> historyItemIntegerQueryBuilder = dao.queryBuilder();
            historyItemIntegerQueryBuilder.orderBy("updateTime", false).limit(15L);
            Where<InputRecentItem, Integer> where = historyItemIntegerQueryBuilder.where();
            where.eq("userName", FeatureFlags.userRole);
            result = historyItemIntegerQueryBuilder.query();
            int ROOM = 15;
            if (result != null && result.size() > ROOM) {
                dao.delete(result.subList(ROOM, result.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up by content and user, and only the first match gets a new updateTime. Repeating an
     * entry therefore moves it to the top of findRecent instead of adding a second row. Returns
     * the count from update or create; if the lookup throws, a new row is created.
     */
    public int saveOrUpdate(InputRecentItem recentItem) {
        String content = recentItem.getContent();
        InputRecentItem newOne = null;
        try {
            List<InputRecentItem> all = dao.queryBuilder().where().eq("content", content).and().eq("userName", FeatureFlags.userRole).query();
            if (all != null && all.size() > 0) {
                newOne = all.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newOne != null) {
            newOne.setUpdateTime(System.currentTimeMillis());
            return update(newOne);
        }
        return super.create(recentItem);
    }

}
