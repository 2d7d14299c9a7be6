package app.database;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import app.settings.FeatureFlags;
import app.shortcut.dao.base.BaseDao;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import app.common.DeviceUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phx.hot.browser.R;

public class ShortCutDao extends BaseDao<ShortCutItem> {

    public static volatile ShortCutDao instance = null;

    public ShortCutDao() {
        super(ShortCutItem.class);
    }

    public static ShortCutDao getInstance() {
        if (instance == null) {
            synchronized (ShortCutDao.class) {
                if (instance == null) {
                    instance = new ShortCutDao();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前用户的快捷方式列表
     */
    public List<ShortCutItem> getUserShortCuts() {
        // Returns null when dao is missing or the query throws, so callers must check for null.
        List<ShortCutItem> shortCutItems = null;
        if (dao != null) {
            try {
                shortCutItems = dao.queryForEq("userName", FeatureFlags.userRole);
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
        return shortCutItems;
    }

    /**
     * 获取最上面的入口，不能超过20个
     */
    public List<ShortCutItem> getTopShortCuts() {
        List<ShortCutItem> firstShortCutItems;
        try {
            // Returns at most 20 rows, sorted by index in ascending order; on any failure an empty
            // list is returned rather than null.
            firstShortCutItems = dao.queryBuilder()
                    .limit(20L)
                    .orderBy("index", true)
                    .where()
                    .eq("userName", FeatureFlags.userRole)
                    .query();
        } catch (Exception ex) {
            firstShortCutItems = new ArrayList<>();
            LogUtil.logError(ex);
        }
        return firstShortCutItems;
    }

    /**
     * 返回shortcuts表中当前用户是否有此url这一项，
     * 比较前去掉url末尾的"/"，并在url不以"http"开头时加上"http://"前缀
     */
    public boolean hasUrl(String url) {
        String userName = FeatureFlags.userRole;
        if (dao == null || url == null) {
            return false;
        }
        try {
            List<ShortCutItem> list;
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                list = dao.queryBuilder()
                        .where()
                        .eq("url", url)
                        .and()
                        .eq("userName", userName)
                        .query();
                return list.size() > 0;
            }

            if (!url.startsWith("http")) {
                url = "http://" + url;
            }

            list = dao.queryBuilder()
                    .where()
                    .eq("url", url)
                    .and()
                    .eq("userName", userName)
                    .query();
            return list.size() > 0;
        } catch (Exception ex) {
            LogUtil.logError(ex);
            return false;
        }
    }

    /**
     * 获取图标字节流
     */
    public byte[] getIconBytes(String url) {
        // 查找本地数据
        String localPath = CommonUtil.getLocalIconRelativePath(url);
        // A bundled asset icon for the URL takes priority over the cache file; if opening the
        // asset fails, the error is logged and the cache file is tried next.
        if (!TextUtils.isEmpty(localPath)) {
            try {
                return DeviceUtil.readStream(BrowserApplication.getAppContext().getAssets().open(localPath));
            } catch (Exception exception) {
                LogUtil.logError(exception);
            }
        }

        // 查文件数据
        Uri uri = Uri.parse(url);
        if (uri == null)
            return null;
        String host = uri.getHost();
        if (host == null)
            return null;
        // Cached icons are stored per host as <cacheDir>/<host>.txt, which is the same path
        // addShortCut reads after inserting a row.
        String path = DeviceUtil.getCacheDir() + File.separator + host + ".txt";
        File file = new File(path);
        if (file.exists())
            return DeviceUtil.readFile(file);

        return null;
    }

    /**
     * 根据host挑选一种颜色，没有host时随机挑选
     */
    public int pickColor(String url) {
        Uri u = Uri.parse(url);
        if (u != null) {
            String host = u.getHost();
            if (!TextUtils.isEmpty(host)) {
                // The same host always maps to the same color. The remainder of hashCode by the
                // list size lies in -9..9, and Math.abs folds it into 0..9; for example, a hash of
                // -23 gives -3, which becomes index 3.
                int hash = host.hashCode();
                return RANDOM_COLORS.get(Math.abs(hash % RANDOM_COLORS.size()));
            }
        }
        return RANDOM_COLORS.get((int) (Math.random() * RANDOM_COLORS.size()));
    }

    /**
     * Ten palette colors are resolved from resources once, when the class loads; both pickColor
     * and prepareIcon draw from this list.
     */
    public static final List<Integer> RANDOM_COLORS = new ArrayList<Integer>() {
        {
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_1));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_2));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_3));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_4));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_5));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_6));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_7));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_8));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_9));
            add(ResourceUtil.getColor(R.color.shortcut_random_colors_10));
        }
    };

    /**
     * 添加一个快捷方式
     *
     * @param item 快捷方式
     * @return 1表示添加成功，0表示item为空，-1表示快捷方式已满，-2表示已经存在此url
     */
    public int addShortCut(ShortCutItem item) {
        // The duplicate check runs before the cap check, so a URL that is already stored yields -2
        // even when the list is full.
        if (item == null)
            return 0;
        // 已经有同样的URL了。
        if (hasUrl(item.getUrl())) {
            return -2;
        }

        // 取已有快捷方式中最大的index
        int lastIndex = -1;
        // The cap of 20 matches the limit in getTopShortCuts; a null list, returned when the query
        // fails, skips the cap check.
        List<ShortCutItem> userSCList = ShortCutDao.getInstance().getUserShortCuts();
        if (userSCList != null && userSCList.size() >= 20)
            return -1;
        // 删除url末尾的"/"
        if (item.getUrl() != null && item.getUrl().endsWith("/")) {
            item.setUrl(item.getUrl().substring(0, item.getUrl().length() - 1));
        }

        // 如果url前面不是"http"，则加上"http://"前缀
        if (!item.getUrl().startsWith("http")) {
            item.setUrl("http://" + item.getUrl());
        }

        prepareIcon(item, userSCList);

        if (userSCList != null) {
            for (ShortCutItem userShortCut : userSCList) {
                // The new item takes the current largest index, e.g. existing indexes 0, 1 and 4
                // give 4. An empty list gives -1, and a null list means setIndex is not called.
                if (lastIndex < userShortCut.getIndex())
                    lastIndex = userShortCut.getIndex();
            }
            item.setIndex(lastIndex);
        }

        item.setUserName(FeatureFlags.userRole);
        super.create(item);

        // Event 2010 is posted after the insert, and posted again below after a successful icon
        // update.
        EventUtil.post(2010);

        // A fill color other than -1 means prepareIcon drew a placeholder, so a cached icon for
        // the host, if present, replaces it.
        if (item.getFillColor() != -1) {
            Uri uri = Uri.parse(item.getUrl());
            String host = uri.getHost();
            if (host != null) {
                String iconFilePath = DeviceUtil.getCacheDir() + File.separator + host + ".txt";
                File file = new File(iconFilePath);
                // Only a non-empty cache file is used; the item then switches to fill color -1 and
                // is saved through update.
                if (file.exists() && file.length() > 0) {
                    byte[] data = DeviceUtil.readFile(file);
                    if (data != null && data.length > 0) {
                        item.setIconBytes(data);
                        item.setFillColor(-1);
                        ShortCutDao dao = ShortCutDao.getInstance();
                        if (dao.update(item) == 1)
                            EventUtil.post(2010);
                    }
                } else {
                    Map<String, String> domainPost = new HashMap<>();
                    String domainName = "";
                    int length = host.length() - 1, count = 0;
                    // Scans the host backwards, counting dots, and keeps the text after the second
                    // dot from the end, e.g. "m.news.example.com" gives "example.com". Hosts with
                    // fewer than two dots, such as "example.com", leave domainName empty.
                    for (int i = length; i > 0; --i) {
                        if (host.charAt(i) == '.') {
                            ++count;
                        }
                        if (count == 2) {
                            domainName = host.substring(i + 1, length + 1);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(domainName)) {
                        domainPost.put("domainName", domainName);
                    }
                }
            }
        }
        // 统计添加快捷方式
        AnalyticsUtil.logEvent("add_short_cut", "add_short_cut_url", item.getUrl());
        return 1;
    }

    /**
     * 添加快捷方式列表
     *
     * @param itemList 快捷方式列表
     */
    public void addShortCuts(List<ShortCutItem> itemList) {
        // Unlike addShortCut, this batch path skips the duplicate and 20-item checks and leaves
        // each item's userName and index as they already are.
        List<ShortCutItem> shortCutItemList = ShortCutDao.getInstance().getUserShortCuts();

        // 更新数据
        for (ShortCutItem item : itemList) {
            // 删除url末尾的"/"
            if (item.getUrl() != null && item.getUrl().endsWith("/")) {
                item.setUrl(item.getUrl().substring(0, item.getUrl().length() - 1));
            }
            // 如果url前面不是"http"，则加上"http://"前缀
            if (!item.getUrl().startsWith("http")) {
                item.setUrl("http://" + item.getUrl());
            }
            prepareIcon(item, shortCutItemList);
            super.create(item);
        }
    }

    /**
     * Sets iconBytes and fillColor on the item in place: fillColor -1 marks a real icon, and any
     * other value is the color of a generated placeholder.
     */
    public final void prepareIcon(ShortCutItem item, List<ShortCutItem> shortCutItemList) {
        // 尝试获取预置的图标
        try {
            // Any failure opening the asset is logged and leaves iconBytes unchanged, so the
            // placeholder branch below can still run.
            if (item.getIconBytes() == null) {
                String localPath = CommonUtil.getLocalIconRelativePath(item.getUrl());
                item.setIconBytes(DeviceUtil.readStream(BrowserApplication.getAppContext().getAssets().open(localPath)));
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }

        // if TextUtils.isEmpty(item.getIconUrl()) .. else {}的意思是，如果有自已的图标
        // 则不生成边角的图片,有图片给图片,没有生成边角
        if (TextUtils.isEmpty(item.getIconUrl())) {
            try {
                if (!DeviceUtil.isEmpty(item.getIconBytes())) {
                    item.setFillColor(-1);
                } else {
                    List<Integer> colorList = new ArrayList<>(RANDOM_COLORS);
                    // Math.round of random times 9 gives 0..9, with the two end indexes half as
                    // likely as the others; for example, index 0 results only when the product is
                    // below 0.5.
                    item.setFillColor(colorList.get((int) Math.round(Math.random() * (colorList.size() - 1))));
                    // The corner drawable is tinted with the chosen color and rendered to a square
                    // bitmap whose side is the q9 dimension; the bitmap is recycled once its bytes
                    // are copied.
                    GradientDrawable drawable = (GradientDrawable) ResourceUtil.getDrawable(R.drawable.drawable_empty_shortcut_corner);
                    drawable.setColor(item.getFillColor());
                    int width = (int) ResourceUtil.getDimension(R.dimen.q9);
                    Bitmap bitmap = ImageUtil.drawable2Bitmap(drawable, width, width);
                    if (bitmap != null) {
                        item.setIconBytes(ImageUtil.getBytesFromBitmap(bitmap));
                        bitmap.recycle();
                    }
                }
            } catch (Exception ex) {
                LogUtil.logError(ex);
            }
        } else {
            // An item with its own icon URL gets no placeholder and is marked -1.
            item.setFillColor(-1);
        }
    }
}
