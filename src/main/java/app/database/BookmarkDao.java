/*
 * Reads and writes bookmark rows, each either a folder (folder 1) or a link (folder 0) placed
 * under a parent_uuid. Every query is scoped to FeatureFlags.userRole. addBookmark attaches new
 * entries to a root folder that getOrCreateRoot finds or creates on demand. Writes that change the
 * visible list post event 7007 through EventUtil, except swapCreateTimes, which posts nothing.
 * Order among siblings comes from createAt, newest first.
 */
package app.database;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.settings.FeatureFlags;
import app.shortcut.dao.base.BaseDao;
import app.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao extends BaseDao<BookmarkItem> {

    public static volatile BookmarkDao instance;

    public BookmarkDao() {
        super(BookmarkItem.class);
    }

    public static BookmarkDao getInstance() {
        if (instance == null) {
            synchronized (BookmarkDao.class) {
                if (instance == null) {
                    instance = new BookmarkDao();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the children of one folder, with rows of higher folder value first and newest first
     * within each group; returns null if the query fails.
     */
    public List<BookmarkItem> findByParent(long parent_uuid) {
        List<BookmarkItem> result = null;
        try {
            QueryBuilder<BookmarkItem, Integer> bookmarkItemIntegerQueryBuilder = dao.queryBuilder();
            bookmarkItemIntegerQueryBuilder.orderBy("folder", false);
            bookmarkItemIntegerQueryBuilder.orderBy("createAt", false);
            Where<BookmarkItem, Integer> where = bookmarkItemIntegerQueryBuilder.where();
            where.eq("parent_uuid", parent_uuid);
            where.and().eq("userName", FeatureFlags.userRole);
            result = bookmarkItemIntegerQueryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Lists every non-folder entry of the current user across all folders, newest first.
     */
    public List<BookmarkItem> findBookmarks() {
        List<BookmarkItem> result = null;
        try {
            QueryBuilder<BookmarkItem, Integer> bookmarkItemIntegerQueryBuilder = dao.queryBuilder();
            bookmarkItemIntegerQueryBuilder.orderBy("createAt", false);
            Where<BookmarkItem, Integer> where = bookmarkItemIntegerQueryBuilder.where();
            where.eq("userName", FeatureFlags.userRole);
            where.and().eq("folder", 0);
            result = bookmarkItemIntegerQueryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A root is a folder titled root with parent_uuid 0. When none matches, one is created with
     * uuid 111111, and that value becomes the parent of new top-level items. Returns null if the
     * lookup or the insert throws.
     */
    public BookmarkItem getOrCreateRoot() {
        try {
            BookmarkItem rootItem;
            QueryBuilder<BookmarkItem, Integer> queryBuilder = dao.queryBuilder();
            Where<BookmarkItem, Integer> where = queryBuilder.where();
            where.eq("folder", 1).and().eq("parent_uuid", 0).and().eq("title", "root");
            where.and().eq("userName", FeatureFlags.userRole);
            rootItem = queryBuilder.queryForFirst();
            if (rootItem == null) {
                rootItem = new BookmarkItem();
                rootItem.setParent_uuid(0L);
                rootItem.setUuid(111111L);
                rootItem.setCreateAt(System.currentTimeMillis());
                rootItem.setFolder(1);
                rootItem.setTitle("root");

                super.create(rootItem);
            }
            return rootItem;
        } catch (Exception e) {
            if (4 >= LogUtil.level) {
                LogUtil.log("");
            }
        }
        return null;
    }

    /**
     * Returns -2 for a duplicate and 1 after inserting. A folder counts as a duplicate when a
     * folder with the same title exists; a link counts when any row has the same url. If the check
     * itself throws, exist stays false and the item is inserted anyway.
     */
    public int addBookmark(BookmarkItem item) {
        boolean exist = false;
        if (dao != null) {
            try {
                exist = (item.isFolder() ?
                        dao.queryBuilder().where().eq("title", item.getTitle()).and().eq("folder", 1).and().eq("userName", FeatureFlags.userRole).query().size() > 0 :
                        dao.queryBuilder().where().eq("url", item.getUrl()).and().eq("userName", FeatureFlags.userRole).query().size() > 0);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }

        if (exist) {
            return -2;
        }

        // Overwrites any parent_uuid the caller set; when no root can be obtained, the item keeps
        // its own value.
        BookmarkItem rootItem = getOrCreateRoot();
        if (rootItem != null) {
            item.setParent_uuid(rootItem.getUuid());
        }
        super.create(item);// 顶层书签默认就是root文件夹的item
        EventUtil.post(7007);
        // Logs the host of the item's url under the add_bookmark event.
        AnalyticsUtil.logEvent("add_bookmark", "add_bookmark_host", UrlUtil.getHost(item.getUrl()));
        return 1;
    }

    /**
     * Builds the folder list: the first folder found with parent_uuid 0 goes first, followed by
     * all nested folders newest first. On failure it returns whatever was added before the
     * exception.
     */
    public List<BookmarkItem> findFolders() {
        List<BookmarkItem> list = new ArrayList<>();
        List<BookmarkItem> result = null;
        try {
            BookmarkItem rootFolder;
            QueryBuilder<BookmarkItem, Integer> bookmarkItemIntegerQueryBuilder = dao.queryBuilder();
            bookmarkItemIntegerQueryBuilder.orderBy("createAt", false);
            Where<BookmarkItem, Integer> where = bookmarkItemIntegerQueryBuilder.where();
            where.eq("folder", 1).and().eq("parent_uuid", 0).and().eq("userName", FeatureFlags.userRole);
            rootFolder = where.queryForFirst();

            bookmarkItemIntegerQueryBuilder = dao.queryBuilder();
            bookmarkItemIntegerQueryBuilder.orderBy("createAt", false);
            where = bookmarkItemIntegerQueryBuilder.where();
            where.eq("folder", 1).and().ne("parent_uuid", 0).and().eq("userName", FeatureFlags.userRole);
            result = bookmarkItemIntegerQueryBuilder.query();

            list.add(rootFolder);
            list.addAll(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the row count from update, after posting 7007.
     */
    public int saveAndNotify(BookmarkItem item) {
        int i = super.update(item);
        EventUtil.post(7007);
        return i;
    }

    /**
     * Posts 7007 once after all the updates, not once per item.
     */
    public void saveAll(List<BookmarkItem> bookmarkItems) {
        for (BookmarkItem item : bookmarkItems) {
            super.update(item);
        }
        EventUtil.post(7007);
    }

    /**
     * Exchanging createAt swaps the two items' positions in the createAt ordering the queries use.
     * No event is posted here.
     */
    public void swapCreateTimes(BookmarkItem item, BookmarkItem newItem) {
        Long itemCreateAt = item.getCreateAt();
        item.setCreateAt(newItem.getCreateAt());
        newItem.setCreateAt(itemCreateAt);
        super.update(item);
        super.update(newItem);
    }

    public boolean remove(BookmarkItem item) {
        if (item != null) {
            List<BookmarkItem> list = new ArrayList<>();
            list.add(item);
            return removeAll(list);
        } else {
            return false;
        }
    }

    /**
     * For a folder, the direct children returned by findByParent are deleted before the folder
     * itself. Deletes run one at a time with no transaction, so on an exception the earlier
     * deletions remain and false is returned. 7007 is posted only when every delete succeeds.
     */
    public boolean removeAll(List<BookmarkItem> items) {
        try {
            for (BookmarkItem item : items) {
                if (item.isFolder()) {
                    List<BookmarkItem> byParent = findByParent(item.getUuid());
                    dao.delete(byParent);
                }
                dao.delete(item);
            }
            EventUtil.post(7007);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


}
