package app.core.browser.activity.search;

import android.content.Context;

import app.database.InputRecentDao;
import app.settings.FeatureFlags;

import com.sysazo.browser.bean.InputRecentItem;

/**
 * Saves one submitted input as a recent input of the current user (an existing one only gets a new
 * time).
 */
public class SearchLogTask implements Runnable {
    public final Context context;
    public final String content;

    public SearchLogTask(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public void run() {
        InputRecentItem item = new InputRecentItem();
        item.setContent(content);
        item.setUpdateTime(System.currentTimeMillis());
        item.setUserName(FeatureFlags.userRole);
        InputRecentDao.getInstance().saveOrUpdate(item);
    }
}
