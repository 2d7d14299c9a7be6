/*
 * Resolves the browser's search engine from a JSON list in the app assets at searchengine/engine,
 * matching each entry's "id" against the id stored in BrowserSettings. Each entry gives a name
 * ("t"), a query URL ("u") and an icon file name ("icon"), and the icon file is read from the same
 * asset folder. Every lookup reads and parses the asset again. When no entry matches, the name and
 * URL getters reset the stored id to 0 and return Google values. initSearchEngine picks a
 * locale-based default only once, guarded by the search_engines_init preference.
 */
package com.sysazo.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.DeviceUtil;
import app.core.AppRuntime;
import app.settings.BrowserSettings;
import app.settings.RemoteConfig;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.utils.SPUtils;

import phx.hot.browser.R;

/**
 * SearchEngine操作类，获取搜索引擎名称，图标，设定默认引擎以及获取默认引擎信息
 */
public class SearchEngineUtil {
    /**
     * Asset folder prefix shared by the engine list file ("engine") and every icon file named in
     * that list.
     */
    public static final String SEARCH_ENGINE_ICON = "searchengine/";

    /**
     * 获取当前的搜索引擎图标
     *
     * @return Bitmap
     */
    public static Bitmap getCurrentEngineBitmap() {
        Bitmap b;
        try {
            byte[] currentEngineIcon = getCurrentEngineIcon();
            // A null icon from getCurrentEngineIcon makes .length throw, so a missing entry or
            // asset ends in the Google drawable fallback below.
            b = BitmapFactory.decodeByteArray(currentEngineIcon, 0, currentEngineIcon.length);
        } catch (Exception e) {
            e.printStackTrace();
            b = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.icon_google);
        }
        return b;
    }

    public static byte[] getCurrentEngineIcon() {
        byte[] bytes = null;
        try {
            // Returns null when no entry matches, so getString throws and the method returns null
            // instead of bytes.
            JSONObject currentEnginesJSON = getCurrentEnginesJSON();
            String stringString = currentEnginesJSON.getString("icon");
            bytes = DeviceUtil.readAssetBytes(SEARCH_ENGINE_ICON + stringString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static void initSearchEngine() {
        int searchEngineId = BrowserSettings.getSearchEngines();
        // Any stored id above 0 counts as a user choice, so the flag is set and the locale default
        // below is skipped.
        if (searchEngineId > 0) {
            SPUtils.put("search_engines_init", true);
        }
        boolean search_engines_init = SPUtils.getBoolean("search_engines_init");
        if (!search_engines_init) {
            // Defaults to id 0 unless a Russian locale finds a Yandex entry; for example, with
            // language "ru" and a Yandex entry of id 3, target becomes 3.
            int target = 0;
            try {
                String language = AppRuntime.getInstance().context.getResources().getConfiguration().locale.getLanguage();
                if (language.contains("ru")) {
                    JSONArray jsonArray = getSearchEngineJSON();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int id = jsonObject.getInteger("id");
                        String name = jsonObject.getString("t");
                        if (name.equals("Yandex")) {
                            target = id;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Written even when the lookup failed, so a fresh install stores 0, and the flag
            // prevents a second attempt.
            BrowserSettings.setSearchEngines(target);
            SPUtils.put("search_engines_init", true);
        }
    }

    /**
     * 获取当前的搜索引擎名称
     *
     * @return 当前引擎名称，出错时为 "Google"
     */
    public static String getCurrentEngineName() {
        String t;
        try {
            t = getCurrentEnginesJSON().getString("t");
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when no entry matches the stored id or the asset can't be read, so the
            // stored id is reset to 0 before "Google" is returned.
            BrowserSettings.setSearchEngines(0);
            t = "Google";
        }
        return t;
    }

    /**
     * 获取当前的搜索引擎url
     *
     * @return 当前引擎url，出错时为Google的默认搜索url
     */
    public static String getCurrentEngineUrl() {
        String u;
        try {
            u = getCurrentEnginesJSON().getString("u");
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback query URL with a %s placeholder for the search term, paired with resetting
            // the stored id to 0.
            u = "http://www.google.com.ng/m/search?hl=en&q=%s";
            BrowserSettings.setSearchEngines(0);
        }
        return u;
    }

    /**
     * 获取搜索引擎数组
     *
     * @return String[]
     */
    public static String[] getCurrentEnginesArrayName() {
        String[] engineNames = null;
        try {
            JSONArray jsonArray = getSearchEngineJSON();
            // The names keep the same order as the JSON array, so a position chosen from this
            // array is valid for getEngineIconByIndex(int); the method returns null if the list
            // can't be read.
            engineNames = new String[jsonArray.size()];
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("t");
                engineNames[i] = name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return engineNames;
    }

    /**
     * 获取当前搜索引擎的json对象
     *
     * @return JSONObject
     */
    public static JSONObject getCurrentEnginesJSON() {
        try {
            int engines = BrowserSettings.getSearchEngines();
            JSONArray jsonArray = getSearchEngineJSON();
            // Linear search that returns the first entry whose "id" equals the stored id; an entry
            // without "id" fails to unbox and ends the search with null.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int id = jsonObject.getInteger("id");
                if (id == engines) {
                    return jsonObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取搜索引擎json文件里面的指定索引的图标
     */
    public static byte[] getEngineIconByIndex(int index) {
        byte[] bytes = null;
        try {
            JSONArray jsonArray = getSearchEngineJSON();
            // The index is a position in the array, not an engine id; an out-of-range index is
            // caught and yields null.
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            String stringString = jsonObject.getString("icon");
            bytes = DeviceUtil.readAssetBytes(SEARCH_ENGINE_ICON + stringString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 获取指定图标文件名对应的图标数据
     */
    public static byte[] getEngineIconByIndex(String iconFileName) {
        byte[] bytes = null;
        try {
            // Reads the named file straight from the searchengine/ asset folder without consulting
            // the engine list.
            bytes = DeviceUtil.readAssetBytes(SEARCH_ENGINE_ICON + iconFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 获取搜索引擎的json对象
     *
     * @return 搜索引擎的json对象
     */
    public static JSONArray getSearchEngineJSON() {
        JSONArray jsonArray = null;
        try {
            String s = DeviceUtil.readAssetString(SEARCH_ENGINE_ICON + "engine");
            // Returns null when the asset is missing or is not a JSON array, and callers catch the
            // resulting exceptions.
            jsonArray = JSON.parseArray(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 设置搜索引擎id
     *
     * @param id 引擎id
     */
    public static void setDefaultEngine(int id) {
        try {
            // A negative id removes the "search_engines" key instead of storing it.
            if (id < 0) {
                SPUtils.clear("search_engines");
            } else {
                SPUtils.put("search_engines", id);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Each getCurrentEngineUrl call reparses the engine asset and may reset the stored engine to 0
     * on failure.
     */
    public static String getSearchSuggestionUrl() {
        // Engines whose URL contains "baidu" or "sogou" get the Baidu suggestion endpoint; every
        // other engine gets the remote "search_suggest_url" (Google's by default).
        if (getCurrentEngineUrl().contains("baidu") || getCurrentEngineUrl().contains("sogou")) {
            return "http://suggestion.baidu.com/su?action=opensearch&ie=utf8&wd=%s";
        }
        return RemoteConfig.getInstance().getString2("search_suggest_url");
    }
}
