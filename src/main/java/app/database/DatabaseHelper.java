/*
 * Opens the app's SQLite database, named browser, at version 2 through ORMLite and hands out DAOs
 * for its entity classes. getInstance builds one shared helper from the application context, and
 * getDao caches each DAO under the entity's simple class name. close drops both the instance and
 * the cache, so the next getInstance call opens a fresh helper. Table creation and upgrade share
 * one path, which creates any missing table.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.AdBlockItem;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.BrowserUserItem;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.bean.InputRecentItem;
import com.sysazo.browser.bean.ShortCutItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import app.core.util.LogUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * A sub-class of com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper to create and upgrade the
 * databases for our application.
 * */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  public static volatile DatabaseHelper instance;
  // DAO objects cached by entity class simple name
  public Map<String, Dao> daoCache = new HashMap<>();

  public static DatabaseHelper getInstance() {
    if (instance == null) {
      synchronized (DatabaseHelper.class) {
        if (instance == null) {
          instance = new DatabaseHelper(BrowserApplication.getAppContext(), "browser", null, 2);
        }
      }
    }
    return instance;
  }

  public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
    super(context, databaseName, factory, databaseVersion);
  }

  @Override
  public void close() {
    super.close();
    // Clearing instance makes getInstance build a new helper afterwards. The cache of this object
    // is set to null, so this object cannot hand out DAOs after close.
    instance = null;
    daoCache.clear();
    daoCache = null;
  }

  /**
   * Synchronized so two threads cannot both miss the cache and store different DAOs for one class.
   * The cache is keyed by simple name, so two entity classes with the same simple name would share
   * one entry.
   */
  @Override
  public synchronized Dao getDao(Class clazz) throws SQLException {
    Dao dao = null;
    String className = clazz.getSimpleName();

    if (daoCache.containsKey(className)) {
      dao = daoCache.get(className);
    }
    if (dao == null) {
      dao = super.getDao(clazz);
      daoCache.put(className, dao);
    }

    return dao;
  }


  /**
   * This is called when the database is first created. Usually you should call
   * createTable statements here to create the tables that will store the data.
   */
  @Override
  public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
    // Passing versions 0 and 0 reuses the upgrade path, which does not look at version numbers.
    onUpgrade(db, connectionSource, 0, 0);
  }

  /**
   * Only creates tables that do not exist yet; existing tables keep their columns, so a field
   * added to an existing entity is not added to its table here. Errors are logged, not rethrown,
   * and any table after the failing one is not created in this call.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    try {
      // 创建各种表结构
      TableUtils.createTableIfNotExists(connectionSource, ShortCutItem.class);
      TableUtils.createTableIfNotExists(connectionSource, InputRecentItem.class);
      TableUtils.createTableIfNotExists(connectionSource, BookmarkItem.class);
      TableUtils.createTableIfNotExists(connectionSource, HistoryItem.class);
      TableUtils.createTableIfNotExists(connectionSource, AdBlockItem.class);
      TableUtils.createTableIfNotExists(connectionSource, BrowserUserItem.class);


    } catch (Exception e) {
      LogUtil.logException(e);
    }
  }
}
