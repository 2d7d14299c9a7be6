/*
 * Lazily created singleton that wraps a remote configuration client and registers a static map of
 * default values for it. The constructor registers the defaults, applies settings, parses the
 * full-screen domain list and chains a fetch; when that fetch completes and the callback's check
 * passes, a task on BrowserApplication.executor re-parses the list and logs the current values.
 * fullScreenDomains is read by isFullScreenUrl and replaced by that background task. Every getter
 * catches exceptions and then returns false, 0, an empty string or null.
 */
package app.settings;

import android.text.TextUtils;

import app.sniffer.VideoSpiderRules;
import app.core.util.LogUtil;

import b.d.b.d.d.a.ek1;
import b.d.b.d.f.h;
import b.d.d.v.d_2;
import b.d.d.v.f_2;
import b.d.d.v.k;
import b.d.d.v.n;
import b.d.d.v.p.m;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.BrowserApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

//远程配置
public class RemoteConfig {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public static volatile RemoteConfig instance;
    public f_2 remoteConfig;
    /**
     * Regex strings parsed from the JSON array under force_fullscreen_domains; stays null if the
     * constructor fails first, and isFullScreenUrl then returns false through its catch.
     */
    public String [] fullScreenDomains;

    /**
     * String values here are JSON text that this class parses itself, as arrays of regexes or as
     * the video spider rule object.
     */
    public static final Map<String, Object> defaults = new HashMap<>();
    static {
        // A JSON array containing one regex string.
        defaults.put("hide_urls", "[\".*searchingdog.com.*\"]");
        // Each entry is a regex written to match a whole URL, which is why most start and end with
        // .*.
        defaults.put("force_fullscreen_domains",
                "[" +
                "\".*91cargame.com.*\"," +
                "\".*arcadeone.example.*\"," +
                "\".*[pd1|arcadeone].gamehub.example.*\"," +
                "\".*play.ludigames.com/.*\"," +
                "\".*.quickgame.top/.*\"," +
                "\".*51fenglang.com/.*\"," +
                "\".*m.zuta.cc/.*\"," +
                "\".*2048kg.com/.*\"" +
                "]");
        defaults.put("search_suggest_url", "https://www.google.com/complete/search?client=android&q=%s");
        // A custom list of domain regexes, each with a limit, plus a default of 100; parsed into
        // VideoSpiderRules by getVideoSpiderRules.
        defaults.put("js_video_spider_rules", "{\"custom\":[{\"domain\":\".*facebook.com.*\",\"limit\":0},{\"domain\":\".*twitter.com.*\",\"limit\":0},{\"domain\":\".*instagram.com.*\",\"limit\":0},{\"domain\":\".*google.com.*\",\"limit\":0},{\"domain\":\".*baidu.com.*\",\"limit\":0},{\"domain\":\".*xnxx.com.*\",\"limit\":1024},{\"domain\":\".*xvideos.com.*\",\"limit\":1024},{\"domain\":\".*pornhub.com.*\",\"limit\":1024},{\"domain\":\".*xhamster.com.*\",\"limit\":1024}],\"default\":100}");
        defaults.put("home_page_switch_games", false); //首页是否显示小游戏圈 true 显示game   false 不显示
        defaults.put("home_page_news_ad", false); //新闻聚合广告switch
        defaults.put("home_page_switch_recommend_app", false); //首页是否显示推荐应用圈 true 显示   false 不显示
        defaults.put("home_page_recommend_app_data", ""); //首页推荐app json
        defaults.put("home_page_switch_games_default", false);
        defaults.put("home_page_switch_recommend_app_default", false);
        defaults.put("home_page_switch_most_visited",true);
        defaults.put("push_delay_one_day", false);//是否延迟一天推送
        defaults.put("home_theme_christmas_enable", false); //首页圣诞主题开关
        defaults.put("home_page_switch_video_msg", false);
        defaults.put("rate_us_external_state", false);
        defaults.put("ad_sniff_video_switch", false);
        defaults.put("ad_download_list", false);
        defaults.put("ad_sniff_video_type",  "A");
        defaults.put("ad_download_list_type",  "A");
        defaults.put("home_page_switch_ad",  false);
        defaults.put("app_exit_dialog",  false);
    }

    /**
     * Double-checked locking on the class monitor ensures at most one instance is created, even
     * when several threads call this at once.
     */
    public static RemoteConfig getInstance(){
        if(instance == null){
            synchronized (RemoteConfig.class){
                if(instance == null){
                    instance = new RemoteConfig();

                }
            }
        }

        return instance;
    }

    public RemoteConfig(){
        try {
            remoteConfig = b.d.d.c_2.e().a(n.class).a();
            remoteConfig.a(defaults);
            f_2 config = remoteConfig;
                k.b_2 configS = new k.b_2();
                k configSettings = new k(configS, null);
            ek1.a(config.b_4, new d_2(config, configSettings));
            // Parsed once here, so isFullScreenUrl has a list before the fetch callback runs.
            fullScreenDomains = JSON.parseObject(remoteConfig.b("force_fullscreen_domains"), String[].class);
            b.d.d.v.p.k fetchHandler = remoteConfig.f;
            // The completion listener below is attached to the end of this task chain and so runs
            // only after the chained step, which receives 3600L and the previous task.
            fetchHandler.f
                    .b()
                    .b(fetchHandler.c, previousTask -> b.d.d.v.p.k.a(fetchHandler, 3600L, previousTask))
                    .a(b.d.d.v.c_2.a)
                    .a(new b.d.b.d.f.c_2<Void>() {
                        @Override
                        public void a(h<Void> task) {

                            // Work is handed to the executor only in this branch; the other branch
                            // just logs "fetch failed".
                            if(task.d()){
                                Runnable  task0=new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            f_2 config = remoteConfig;
                                                h<b.d.d.v.p.f_2> fetchedContainerTask = config.c.b();
                                                h<b.d.d.v.p.f_2> activatedContainerTask = config.d.b();
                                            ek1.a(new h<?>[]{fetchedContainerTask, activatedContainerTask}).b(
                                                        config.b_4, new b.d.d.v.b_2(config, fetchedContainerTask, activatedContainerTask));
                                            // Re-parsed after the container step, so
                                            // isFullScreenUrl may see either the old or the new
                                            // array while this runs.
                                            fullScreenDomains = JSON.parseObject(remoteConfig.b("force_fullscreen_domains"), String[].class);//更新一下
                                            LogUtil.logf("hide url=%s", remoteConfig.b("hide_urls"));
                                            LogUtil.logf("force full screen=%s", remoteConfig.b("force_fullscreen_domains"));
                                            LogUtil.log("home page switch games=" + remoteConfig.b("home_page_switch_games"));
                                            LogUtil.log("home page switch recommend app=" + remoteConfig.b("home_page_switch_recommend_app"));
                                            LogUtil.log("home page recommend app data=" + remoteConfig.b("home_page_recommend_app_data"));
                                            LogUtil.log("home page news ad =" + remoteConfig.b("home_page_news_ad"));
                                            LogUtil.log("download list ad=" + remoteConfig.b("ad_download_list"));
                                            LogUtil.log("home theme christmas enable=" + remoteConfig.b("home_theme_christmas_enable"));
                                            LogUtil.log("home page switch video msg=" + remoteConfig.b("home_page_switch_video_msg"));
                                            LogUtil.log("rate us external store is=" + remoteConfig.b("rate_us_external_state"));
                                            LogUtil.log("ad sniff video switch is=" + remoteConfig.b("ad_sniff_video_switch"));
                                            LogUtil.logf("upgrade version =%s", remoteConfig.b("upgrade_version"));
                                            LogUtil.log("firebase config fetch success.");
                                        } catch (Exception e) {
                                            LogUtil.logException(e);
                                        }
                                    }
                                };
                                BrowserApplication.executor.execute(task0);
                            } else {
                                LogUtil.log("fetch failed");
                            }
                        }
                    });
        } catch (Exception e) {
           LogUtil.logException(e);
        }
    }

    /**
     * Any exception yields false, so callers cannot tell a failed lookup from a stored false.
     */
    public boolean getBoolean2(String key) {
        try {
            return remoteConfig.a(key);
        } catch (Exception e) {
            LogUtil.log("get remote boolean error");
            LogUtil.logException(e);
        }
        return false;
    }

    /**
     * The active lookup goes first; if neither lookup has the key, m.a(key, "Double") is called
     * and the value stays 0.0, and any exception also gives 0.
     */
    public double getDouble(String key) {
        double value = 0.0;
        try {
            m getHandler = remoteConfig.g;
            // 先取已激活的值，没有再取默认值
            Double activeValue = m.a(getHandler.c, key);
            if (activeValue != null) {
                getHandler.a(key, m.a(getHandler.c));
                value = activeValue;
            } else {
                Double defaultValue = m.a(getHandler.d, key);
                if (defaultValue != null) {
                    value = defaultValue;
                } else {
                    m.a(key, "Double");
                }
            }
            return value;
        } catch (Exception e) {
            LogUtil.log("get remote double error");
            LogUtil.logException(e);
        }
        return 0;
    }

    public boolean isFullScreenUrl(String url) {
        try {
            for (String domain : fullScreenDomains) {
                if (Pattern.compile(domain).matcher(url).matches()) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return false;
    }

    /**
     * Returns null when the lookup or parse throws, so callers must handle a missing rule set.
     */
    public VideoSpiderRules getVideoSpiderRules() {
        try {
            String json = remoteConfig.b("js_video_spider_rules");
            return JSON.parseObject(json, VideoSpiderRules.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty string on any exception, which callers such as shouldForceUpgrade treat as
     * no value.
     */
    public String getString2(String key) {
        try {
            return remoteConfig.b(key);
        } catch (Exception e) {
            LogUtil.log("get remote string error");
            LogUtil.logException(e);
        }

        return "";
    }

    /**
     * 强制升级
     */
    public boolean shouldForceUpgrade() {
        // Expects a JSON object such as {"package":"a.b","force":true}, which returns true; force
        // false or an empty package returns false, and a missing force key makes the unboxing
        // throw, which is caught and also yields false.
        try {
            String loc = getString2("upgrade_new_app");
            if (!TextUtils.isEmpty(loc)){
                String path = JSON.parseObject(loc).getString("package");
                boolean isForce = JSON.parseObject(loc).getBoolean("force");
                return isForce && !TextUtils.isEmpty(path);
            }
        }catch (Exception e){
            // Exceptions are swallowed here, so every parse error ends in the false return below.
            e.toString();
        }

        return false;
    }
}
