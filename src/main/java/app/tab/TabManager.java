/*
 * Keeps the browser's ordered tab list and current position, capped at 16 tabs, and persists it
 * across restarts. saveTabs writes each tab's state Bundle as a marshalled Parcel into a file
 * named by its position under historyDir, thumbnail bytes under imageDir, and titles, index and
 * count into preferences. restoreTabs reads these back and builds a web view only for the saved
 * current tab; the other tabs get just a title and thumbnail until selectTab loads their state
 * through readTabState. Because files and titles are keyed by position, addTab and removeTab move
 * them so they stay aligned with the list.
 */
package app.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import app.common.DeviceUtil;

import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.XToast;
import com.sysazo.utils.SPUtils;

import app.database.HistoryDao;
import app.settings.BrowserSettings;

import app.core.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import phx.hot.browser.R;

public class TabManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile TabManager instance = null;

    public List<WebTab> tabs = new ArrayList<>();

    /**
     * -1 means no tab is selected, and getCurrentTab then returns null.
     */
    public int currentIndex = -1;
    public int restoreIndex = -1;

    public Bitmap previewBitmap = null;

    /**
     * While true, saveTabs writes nothing.
     */
    public boolean suspended = false;

    public boolean snapshotTaken = false;

    public Context context;

    /**
     * Holds one file per tab position, named by its decimal index, containing that tab's
     * marshalled state Bundle.
     */
    public static final File historyDir = DeviceUtil.getFile(DeviceUtil.getCacheDir(), new String[]{"tab_history_cache_file"});
    public static final File imageDir = DeviceUtil.getFile(DeviceUtil.getCacheDir(), new String[]{"tab_image_cache_file"});

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static TabManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (TabManager.class) {
                if (instance == null) {
                    instance = new TabManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Without the count, restoreTabs reads 0 and returns early, even though the title list stays
     * in preferences.
     */
    public static void clearSavedState() {
        SPUtils.clear("tab_index");
        SPUtils.clear("tab_count");
        DeviceUtil.deleteFile(historyDir);
        DeviceUtil.deleteFile(imageDir);
        if (BrowserSettings.isExitClearHistory()) {
            HistoryDao.getInstance().clearAll();
        }
    }

    public TabManager(Context context) {
        this.context = context;
    }

    /**
     * Inserts a new tab right after the current one and selects it; when 16 tabs are open it shows
     * a toast and adds nothing.
     */
    public synchronized void addTab(String url) {
        if (getTabCount() < 16) {
            final WebTab tab = new WebTab(context, url);
            if (currentIndex >= 0) {
                // Walks from the last tab down so slot i+1 is vacated before slot i moves into it;
                // only tabs without a web view still have their state on disk. Example: 3 tabs
                // with current 1 visits 2, then 1.
                for (int i = tabs.size() - 1; i >= currentIndex; --i) {
                    if (tabs.get(i).webView == null) {
                        if (historyDir.exists()) {
                            File src = getTabHistoryFile(i);
                            if (src.exists()) {
                                if (DeviceUtil.copyFile(src, getTabHistoryFile(i + 1))) {
                                    DeviceUtil.deleteFile(src);
                                }
                            }
                        }
                        try {
                            JSONArray titleArray =
                                    new JSONArray(SPUtils.getString("restore_title"));
                            if (i < titleArray.length()) {
                                // JSONArray.put with an index overwrites that slot, or appends
                                // when i+1 equals the length.
                                titleArray.put(i + 1, titleArray.get(i));
                            }
                            SPUtils.put("restore_title", titleArray.toString());
                        } catch (JSONException e) {
                            LogUtil.logError(e);
                        }
                    }
                }
            }
            // From -1 (no tabs) this becomes 0, so the first tab goes at the front.
            currentIndex += 1;
            tabs.add(currentIndex == -1 ? 0 : currentIndex, tab);
            EventUtil.post(4001);
        } else {
            XToast.showToast(R.string.tab_max_window_limit);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public WebTab getCurrentTab() {
        if (currentIndex < 0 || currentIndex >= tabs.size()) {
            return null;
        }
        return tabs.get(currentIndex);
    }

    /**
     * Positions past the end are ignored. A restored tab gets its web view here the first time it
     * is shown, built from its saved state.
     */
    public void selectTab(int pos) {
        if (tabs.size() <= pos) {
            return;
        }
        currentIndex = pos;
        final WebTab tab = tabs.get(currentIndex);
        if (tab.webView == null) {
            tab.createWebView(readTabState(currentIndex));
        }
    }

    public boolean isFull() {
        return getTabCount() >= 16;
    }

    public void releasePreview() {
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    /**
     * Rebuilds the list only when the title JSON is present, the history folder exists, the count
     * is positive, the index lies in [0, count) and the folder can be listed; each exception is
     * logged and the method stops, leaving whatever tabs were already added.
     */
    public void restoreTabs() {
        try {
            int nTabCount = SPUtils.getInt("tab_count", 0);
            int nTabIndex = SPUtils.getInt("tab_index", -1);
            String strRestoreTitle = SPUtils.getString("restore_title");
            if (TextUtils.isEmpty(strRestoreTitle)) {
                return;
            }
            JSONArray jsonArray = new JSONArray(strRestoreTitle);

            File[] files = historyDir.listFiles();
            if (!historyDir.exists()
                    || nTabCount == 0
                    || nTabIndex >= nTabCount
                    || nTabIndex < 0
                    || files == null) {
                return;
            }

            // Saved state is inconsistent: drop the cached files
            if (files.length != nTabCount || jsonArray.length() != nTabCount) {
                DeviceUtil.deleteFile(historyDir);
                DeviceUtil.deleteFile(imageDir);
                return;
            }

            currentIndex = nTabIndex;
            tabs.clear();

            for (int i = 0; i < nTabCount; i++) {
                final WebTab wt;
                // readTabState deletes the file it reads, so only the current tab consumes its
                // history file here; the others keep theirs for a later selectTab.
                if (i == nTabIndex) {
                    wt = new WebTab(context);
                    wt.createWebView(readTabState(i));
                } else {
                    wt = new WebTab(context);
                    wt.fallbackTitle = (String) jsonArray.get(i);
                }
                File file = getTabImageFile(i);
                // Each thumbnail file is deleted after being read, so the bytes live only in
                // memory until the next save.
                wt.pendingBytes = DeviceUtil.readFile(file);
                file.delete();
                tabs.add(wt);
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    /**
     * Skipped when recovery is off, while suspended, or when no tabs are open.
     */
    public void saveTabs() {
        if (!BrowserSettings.isRecoveryHistoryEnabled() || suspended) {
            return;
        }
        if (tabs.size() == 0) {
            return;
        }
        try {
            SPUtils.put("tab_index", currentIndex);
            SPUtils.put("tab_count", tabs.size());
            final ArrayList<Bundle> bundles = new ArrayList<>();

            if (tabs != null && tabs.size() > 0) {
                for (int i = 0; i < tabs.size(); ++i) {
                    bundles.add(tabs.get(i).saveState());
                }
            }

            for (int i = 0; i < bundles.size(); ++i) {
                final Bundle bundle = bundles.get(i);
                if (bundle == null) {
                    continue;
                }
                final File file = getTabHistoryFile(i);
                // An empty Bundle never overwrites an existing file, so state already on disk for
                // a tab is kept; a new or non-empty state is always written.
                if (!file.exists() || bundle.size() != 0) {
                    final Parcel parcel = Parcel.obtain();
                    try {
                        final Parcelable parcelable = bundles.get(i);
                        parcel.writeParcelable(parcelable, 0);
                        DeviceUtil.writeFile(file, parcel.marshall());
                    } finally {
                        parcel.recycle();
                    }
                }
            }

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < tabs.size(); i++) {
                jsonArray.put(tabs.get(i).getDisplayTitle());
            }

            // Only tabs holding thumbnail bytes get an image file.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).pendingBytes != null) {
                    DeviceUtil.writeFile(getTabImageFile(i), tabs.get(i).pendingBytes);
                }
            }

            SPUtils.put("restore_title", jsonArray.toString());
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    /**
     * Calls mkdirs on every call so the folder exists before a write.
     */
    public File getTabImageFile(int id) {
        imageDir.mkdirs();
        return DeviceUtil.getFile(imageDir, new String[]{String.valueOf(id)});
    }

    /**
     * Returns null when the folder or file is missing or parsing fails. The file is deleted before
     * unmarshalling, so each saved state can be read once.
     */
    public final Bundle readTabState(int id) {
        Parcel parcel = null;
        try {
            if (!historyDir.exists()) {
                return null;
            }
            final File file = getTabHistoryFile(id);
            if (!file.exists()) {
                return null;
            }
            byte[] data = DeviceUtil.readFile(file);
            DeviceUtil.deleteFile(file);
            parcel = Parcel.obtain();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return (Bundle) parcel.readParcelable(Bundle.class.getClassLoader());
        } catch (Exception e) {
            LogUtil.logError(e);
        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
        return null;
    }

    /**
     * Null when there are no tabs, no current tab, or the current tab's web view is not built yet.
     */
    public MixedWebView getCurrentWebView() {
        if (tabs == null || tabs.size() <= 0) {
            return null;
        }
        WebTab wt = getCurrentTab();
        if (wt == null) {
            return null;
        } else {
            return wt.webView;
        }
    }

    /**
     * An out-of-range position does nothing, except that an empty list resets the index to -1.
     */
    public synchronized void removeTab(int id) {
        if (tabs.size() <= id) {
            if (tabs.size() == 0) {
                currentIndex = -1;
            }
            return;
        }

        if (historyDir.exists()) {
            File file = getTabHistoryFile(id);
            file.delete();
            // Goes upward so each target slot i-1 is already free. Example: removing 1 of 4
            // deletes file 1, then moves 2 to 1 and 3 to 2.
            for (int i = id + 1; i < tabs.size(); i++) {
                File src = getTabHistoryFile(i);
                if (src.exists()) {
                    if (DeviceUtil.copyFile(src, getTabHistoryFile(i - 1))) {
                        DeviceUtil.deleteFile(src);
                    }
                }
            }

            try {
                JSONArray titleArray = new JSONArray(SPUtils.getString("restore_title"));
                if (id < titleArray.length()) {
                    titleArray.remove(id);
                }
                SPUtils.put("restore_title", titleArray.toString());
            } catch (JSONException e) {
                LogUtil.logError(e);
            }
        }

        tabs.get(id).destroy();
        tabs.remove(id);

        int newIndex = currentIndex;

        // Removing at or before the current tab moves the selection back one, but never below 0.
        // Examples: current 2, remove 1 gives 1; current 0, remove 0 keeps 0, now the next tab;
        // removing a tab after the current one keeps the index.
        if (id <= currentIndex) {
            if (currentIndex <= 0) {
                newIndex = 0;
            } else {
                newIndex = currentIndex - 1;
            }
        }

        selectTab(newIndex);

        // After the last tab goes, selectTab(0) returns at once, so the index is reset here.
        if (tabs.size() == 0) {
            currentIndex = -1;
        }
    }

    /**
     * Destroys every tab and empties the list; saved files and preferences are left as they are.
     */
    public synchronized void clearTabs() {
        if (tabs != null) {
            for (WebTab wt : tabs) {
                wt.destroy();
            }
            tabs.removeAll(tabs);
        }
        currentIndex = -1;
    }

    public File getTabHistoryFile(int id) {
        historyDir.mkdirs();
        return DeviceUtil.getFile(historyDir, new String[]{String.valueOf(id)});
    }

    /**
     * Unlike addTab, this inserts after the current tab without moving saved files or changing the
     * selection, and reports with the return value whether the tab was added. With no selection
     * (-1) it inserts at the front.
     */
    public synchronized boolean appendTab(String url) {
        if (tabs.size() < 16) {
            final WebTab tab = new WebTab(context, url);
            tabs.add(currentIndex + 1, tab);
            EventUtil.post(5004);
            EventUtil.post(5022);
            return true;
        }
        XToast.showToast(R.string.tab_max_window_limit);
        return false;
    }

    /**
     * Gives the same bytes to every start-page tab; saveTabs later writes them as its thumbnail.
     */
    public void setThumbnail(byte[] newData) {
        if (tabs != null) {
            for (WebTab tab : tabs) {
                if (tab.isStartPage()) {
                    tab.pendingBytes = newData;
                }
            }
        }
    }

    /**
     * Draws the view into a full-size RGB_565 bitmap and returns a copy scaled to half, e.g.
     * 1080x1920 becomes 540x960. The full-size bitmap is always recycled in finally; null for a
     * missing or zero-sized view or on error.
     */
    public Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            view.draw(new Canvas(bitmap));

            Matrix matrix = new Matrix();
            matrix.setScale(0.5f, 0.5f);

            Bitmap scaledBitmap =
                    Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return scaledBitmap;
        } catch (Exception e) {
            LogUtil.logError(e);
            return null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * JPEG at quality 60; null when there is no preview or compression throws.
     */
    public byte[] getPreviewBytes() {
        if (previewBitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                previewBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                return bos.toByteArray();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
