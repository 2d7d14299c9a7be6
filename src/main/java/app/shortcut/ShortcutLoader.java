/*
 * Seeds the shortcut store with defaults and then signals completion. Seeding happens only when
 * the DAO has no top shortcuts and the settings flag shows initialization has not run. Items are
 * built from the redirect site map, each given an index, the user role, an http-prefixed URL and
 * icon bytes from assets when available. They are then saved in one batch. The finally block posts
 * event 2010 and sets the initialized flag whatever happened, so a seed that throws is not retried
 * on later runs.
 */
package app.shortcut;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.database.ShortCutDao;
import app.redirect.RedirectConfig;
import app.settings.BrowserSettings;
import app.settings.FeatureFlags;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;

import app.core.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShortcutLoader implements Runnable {

    public ShortcutLoader(BrowserActivity activity) {
    }

    @Override
    public void run() {
        try {
            // Seed up to 9 default shortcuts when none exist yet
            if (ShortCutDao.getInstance().getTopShortCuts().size() == 0
                    && !BrowserSettings.isShortcutInitialized()) {
                List<ShortCutItem> shortCuts = new ArrayList<>();
                Iterator<Map.Entry<String, String>> it = RedirectConfig.siteMap.entrySet().iterator();

                // The loop stops at nine items or at the end of the map, taking entries in the
                // map's iteration order. Each index equals the count added so far, so indexes run
                // 0 to 8.
                while (shortCuts.size() < 9 && it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    ShortCutItem shortCutItem = new ShortCutItem();
                    shortCutItem.setTitle(entry.getKey());
                    shortCutItem.setUrl(entry.getValue());
                    shortCutItem.setUserName(FeatureFlags.userRole);
                    shortCutItem.setIndex(shortCuts.size());

                    if (shortCutItem.getUrl() != null && !shortCutItem.getUrl().startsWith("http")) {
                        shortCutItem.setUrl("http://" + shortCutItem.getUrl());
                    }

                    String path = CommonUtil.getLocalIconRelativePath(shortCutItem.getUrl());
                    // Icon loading has its own try, so a missing or unreadable asset only loses
                    // the icon and the item is still added.
                    try {
                        if (!TextUtils.isEmpty(path)) {
                            Bitmap bitmap = ImageUtil.getImageFromAssetsFile(path);
                            if (bitmap != null) {
                                byte[] bytes = ImageUtil.getBytesFromBitmap(bitmap);
                                // An empty byte array counts as no icon, leaving the item's icon
                                // unset.
                                if (bytes != null && bytes.length > 0) {
                                    shortCutItem.setIconBytes(bytes);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.log(e);
                    }

                    shortCuts.add(shortCutItem);
                }
                // All items are written in one call after the loop, so an exception before this
                // point saves none of them.
                ShortCutDao.getInstance().addShortCuts(shortCuts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            EventUtil.post(2010);
            BrowserSettings.markShortcutInitialized();
        }
    }
}
