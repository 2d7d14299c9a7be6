/*
 * Records visited pages per user, keyed by url and FeatureFlags.userRole, and serves them as
 * top-visited, search and paged lists. upsert and deleteById post event 7008 on the main thread
 * through BrowserApplication.mainHandler; clearAll deletes without posting. The lists order by
 * createAt, newest first, and upsert refreshes createAt on each revisit, so a revisited page moves
 * to the top.
 */
package app.database;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.utils.EventUtil;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.settings.FeatureFlags;
import app.shortcut.dao.base.BaseDao;
import app.core.util.LogUtil;

import java.util.List;

public class HistoryDao extends BaseDao<HistoryItem>{

  public static volatile HistoryDao instance;

  public HistoryDao() {
    super(HistoryItem.class);
  }

  public static HistoryDao getInstance() {
    if (instance == null) {
      synchronized (HistoryDao.class) {
        if (instance == null) {
          instance = new HistoryDao();
        }
      }
    }
    return instance;
  }

  /**
   * An existing row for the url keeps its id. Its createAt becomes now, visitedTimes goes up by
   * one (4 becomes 5), the title is replaced, and the icon is replaced only when the new one is
   * not null. Otherwise the passed item is inserted as given.
   */
  public void upsert(HistoryItem historyItem) {
    try {
      HistoryItem dbItem = dao.queryBuilder().where().eq("url", historyItem.getUrl()).and().eq("userName", FeatureFlags.userRole).queryForFirst();
      if (dbItem != null) {
        dbItem.setCreateAt(System.currentTimeMillis());//新建时间在更新
        dbItem.setVisitedTimes(dbItem.getVisitedTimes() + 1);
        dbItem.setTitle(historyItem.getTitle());
        if (historyItem.getIconBytes() != null) {
          dbItem.setIconBytes(historyItem.getIconBytes());
        }
        update(dbItem);
      } else {
        create(historyItem);
      }
    } catch (Exception e) {
      LogUtil.logException(e);
    }
    // Posted even when the database step failed, and run later on the main thread rather than
    // inline.
    BrowserApplication.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        EventUtil.post(7008);
      }
    });
  }

  /**
   * Returns at most six rows, highest visitedTimes first, or null on failure.
   */
  public List<HistoryItem> findTopVisited(){
    List<HistoryItem> results = null;
    try {
      QueryBuilder<HistoryItem, Integer> historyItemIntegerQueryBuilder = dao.queryBuilder();
      historyItemIntegerQueryBuilder.orderBy("visitedTimes", false).limit(6L);
      Where<HistoryItem, Integer> where = historyItemIntegerQueryBuilder.where();
      where.eq("userName", FeatureFlags.userRole);
      results = historyItemIntegerQueryBuilder.query();
    } catch (Exception e) {
      LogUtil.logException(e);
    }
    return results;
  }

  @Override
  public int deleteById(int id) {
    // Queues event 7008 on the main thread before deleting, then returns the result of the base
    // delete.
    BrowserApplication.mainHandler.post(new Runnable() {
      @Override
      public void run() {
        EventUtil.post(7008);
      }
    });
    return super.deleteById(id);
  }

  /**
   * Removes only the current user's rows and posts no event.
   */
  public void clearAll() {
    if (dao != null) {
      try {
        DeleteBuilder<HistoryItem, Integer> historyItemIntegerDeleteBuilder = dao.deleteBuilder();
        Where<HistoryItem, Integer> where = historyItemIntegerDeleteBuilder.where();
        where.eq("userName", FeatureFlags.userRole);
        historyItemIntegerDeleteBuilder.delete();
      } catch (Exception e) {
        LogUtil.logException(e);
      }
    }
  }


  /**
   * Matches keyword anywhere in title or url for the current user, newest first, at most limit
   * rows. For example, keyword news becomes the pattern %news%.
   */
  public List<HistoryItem> search(long limit, String keyword) {
    List<HistoryItem> results = null;
    try {
      QueryBuilder<HistoryItem, Integer> historyItemIntegerQueryBuilder = dao.queryBuilder();
      historyItemIntegerQueryBuilder.orderBy("createAt", false).limit(limit).offset(0L);
      Where<HistoryItem, Integer> where = historyItemIntegerQueryBuilder.where();
      where.like("title", "%" + keyword + "%").or().like("url", "%" + keyword + "%");
      where.and().eq("userName", FeatureFlags.userRole);
      results = historyItemIntegerQueryBuilder.query();

    } catch (Exception e) {
      LogUtil.logException(e);
    }
    return results;
  }

  /**
   * Pages hold 40 rows and are counted from 1: page 1 uses offset 0 and page 3 uses offset 80.
   */
  public List<HistoryItem> findPage(long p) {
    int EACH_PAGE_LIMIT = 40;
    List<HistoryItem> results = null;
    try {
      QueryBuilder<HistoryItem, Integer> historyItemIntegerQueryBuilder = dao.queryBuilder();
      historyItemIntegerQueryBuilder.orderBy("createAt", false).limit((long) EACH_PAGE_LIMIT).offset((p - 1) * EACH_PAGE_LIMIT);
      Where<HistoryItem, Integer> where = historyItemIntegerQueryBuilder.where();
      where.eq("userName", FeatureFlags.userRole);
      results = historyItemIntegerQueryBuilder.query();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return results;
  }
}
