/*
 * Singleton data-access object for BrowserUserItem rows, built on BaseDao's ORMLite dao. Both
 * queries catch exceptions and return an empty list or false instead of throwing.
 */
package app.database;

import app.shortcut.dao.base.BaseDao;

import com.sysazo.browser.bean.BrowserUserItem;

import java.util.ArrayList;
import java.util.List;

public class BrowserUserDao extends BaseDao<BrowserUserItem> {

    public BrowserUserDao() {
        super(BrowserUserItem.class);
    }

    public static volatile BrowserUserDao instance;

    /**
     * Double-checked locking; the volatile field lets other threads see the instance once it is
     * assigned.
     */
    public static BrowserUserDao getInstance() {
        if (instance == null) {
            synchronized (BrowserUserDao.class) {
                if (instance == null)
                    instance = new BrowserUserDao();
            }
        }
        return instance;
    }

    /**
     * A null result and a thrown exception both fall through to a new empty list, so this method
     * does not return null.
     */
    public List<BrowserUserItem> getAllUsers() {
        try {
            List<BrowserUserItem> userItems = dao.queryForAll();
            if (userItems != null)
                return userItems;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<>();
    }

    public boolean hasUser(String userName) {
        boolean hasUser = false;
        try {
            List<BrowserUserItem> userList = dao.queryBuilder().where().eq("userName", userName).query();
            if (userList.size() > 0) {
                hasUser = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hasUser;
    }
}
