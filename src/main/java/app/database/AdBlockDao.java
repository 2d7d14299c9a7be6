/*
 * Stores ad-block records through BaseDao and keeps an in-memory copy of the table's rows in
 * cachedItems. The shared instance from getInstance starts a background load of all rows as soon
 * as it is built. add and deleteByHost then change the database and the cache together under the
 * instance lock, and they skip the cache while it is still null. queryHostCounts reads the table
 * directly and groups the rows per host.
 */
package app.database;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.AdBlockItem;
import com.sysazo.browser.bean.AdListItem;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.Where;

import app.shortcut.dao.base.BaseDao;
import app.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AdBlockDao extends BaseDao<AdBlockItem> {

    /**
     * Double-checked singleton: volatile means a thread that sees a non-null value also sees a
     * fully built instance.
     */
    public static volatile AdBlockDao instance;
    /**
     * Null until the background load finishes, and stays null if queryAll fails, so every reader
     * must handle null.
     */
    public List<AdBlockItem> cachedItems = null;

    public AdBlockDao() {
        super(AdBlockItem.class);

        // load the cache in the background
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Takes the same lock as add and deleteByHost, so a write cannot interleave with
                // this first assignment of the cache.
                synchronized (AdBlockDao.this) {
                    cachedItems = queryAll();
                }
            }
        };
        BrowserApplication.executor.execute(task);
    }

    public static AdBlockDao getInstance() {
        if (instance == null) {
            synchronized (AdBlockDao.class) {
                if (instance == null) {
                    instance = new AdBlockDao();
                }
            }
        }
        return instance;
    }

    public List<AdBlockItem> queryAll() {
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AdListItem> queryHostCounts() {
        List<AdListItem> results = new ArrayList<>();
        try {
            // Collapses rows into one per hostName: three rows for host a give one AdListItem with
            // count 3, and iconBytes comes from one row of that group.
            GenericRawResults<Object[]> objects = dao.queryRaw("select hostName, count(*), iconBytes from adblockitem group by hostName",
                    new DataType[]{DataType.STRING, DataType.INTEGER, DataType.BYTE_ARRAY});
            for (Object[] object : objects) {
                AdListItem adListItem = new AdListItem();
                adListItem.setAdHostName(String.valueOf(object[0]));
                adListItem.setAdCount((Integer) object[1]);
                adListItem.setIconBytes((byte[]) object[2]);
                results.add(adListItem);
            }
            objects.close();
        } catch (Exception e) {
            // On failure it returns whatever was collected so far, possibly an empty list, but
            // never null.
            LogUtil.logException(e);
        }
        return results;
    }

    public synchronized int add(AdBlockItem item) {
        try {
            return super.create(item);
        } finally {
            // Runs in finally, so the item is appended to the cache even when create throws.
            if (cachedItems != null) {
                cachedItems.add(item);
            }
        }
    }

    public synchronized void deleteByHost(String host) {
        try {
            if (null != cachedItems) {
                List<AdBlockItem> list = new ArrayList<>();
                if (null != cachedItems) {
                    for (AdBlockItem item : cachedItems) {
                        if (item.getHostName().equals(host)) {
                            list.add(item);
                        }
                    }
                }
                // Matching items are gathered first and removed afterwards, because removing from
                // the list while iterating it would throw ConcurrentModificationException.
                cachedItems.removeAll(list);

            }

            // Deletes every row whose hostName equals host. A failure here is logged, and the
            // cache entries already removed are not restored.
            DeleteBuilder<AdBlockItem, Integer> deleteBuilder = dao.deleteBuilder();
            Where<AdBlockItem, Integer> where = deleteBuilder.where();
            where.eq("hostName", host);
            PreparedDelete<AdBlockItem> prepare = deleteBuilder.prepare();
            dao.delete(prepare);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }
}
