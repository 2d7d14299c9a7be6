/*
 * Generic ORMLite base for the app's DAOs. The constructor fetches a Dao from DatabaseHelper, and
 * each write method logs any exception and returns a fallback value instead of throwing.
 */
package app.shortcut.dao.base;

import app.database.DatabaseHelper;
import app.core.util.LogUtil;

import com.j256.ormlite.dao.Dao;

public abstract class BaseDao<T> {

    public Dao<T, Integer> dao = null;

    public BaseDao(Class<T> classInfo) {
        try {
            // If this fails, dao stays null, and every method below then skips the call and
            // returns its fallback value.
            dao = DatabaseHelper.getInstance().getDao(classInfo);
        } catch (Exception e) {
            LogUtil.logError(e);
            dao = null;
        }
    }

    public int deleteById(int id) {
        LogUtil.logDebug("delete single shortcut id=" + id);
        if (dao != null) {
            try {
                return dao.deleteById(id);
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
        // The fallback here is -1, while update and create return 0.
        return -1;
    }

    public int update(T entity) {
        if (dao != null) {
            try {
                return dao.update(entity);
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
        return 0;
    }

    public int create(T entity) {
        if (dao != null) {
            try {
                return dao.create(entity);
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
        return 0;
    }
}
