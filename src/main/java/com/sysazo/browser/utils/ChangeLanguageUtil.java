/*
 * Maps settings display names to Locales through a fixed built-in table and applies the chosen
 * locale to resources. getLocale reads the saved name: the device-language option keeps the system
 * locale, other names are looked up, and an unknown name falls back to English. updateLanguage
 * writes that locale into a context's existing resource configuration and the JVM default.
 * wrapContext returns a new context carrying it. The table is rebuilt on every call.
 */
package com.sysazo.browser.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.settings.BrowserSettings;

import app.core.util.ResourceUtil;

import com.sysazo.browser.bean.LanguageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import phx.hot.browser.R;

public class ChangeLanguageUtil {

    /**
     * Scans the whole table. A language plus country match returns at once, and a language-only
     * match is remembered, with later entries replacing earlier ones. pt_BR passes "Português" and
     * then returns "Português (Brasil)". zh_HK matches only by language, so the last zh entry,
     * "简体中文", wins. Anything unmatched gives "English".
     */
    public static String getDefaultLanguageName(Locale locale){
        String defaultLanguage = "English";
        try{
            String local  = locale.getCountry();
            String language  = locale.getLanguage();
            List<LanguageItem> list= getSupportLanguages();
            for (int i = 0;i < list.size();i++){
                LanguageItem item  = list.get(i);
                String itemLanguage = item.lang;
                String itemCountry =item.country;
                String itemName = item.name;
                if (itemLanguage.equals(language)){

                    // Entries with an empty country match on language alone and never end the scan
                    // early.
                    if (!TextUtils.isEmpty(itemCountry)) {
                        if (itemCountry.equals(local)) {
                            return itemName;
                        }
                    }
                    defaultLanguage = itemName;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return defaultLanguage;
    }

    /**
     * The first item with this name wins. This returns null when nothing matches or on an
     * exception.
     */
    public static Locale getLocalByLanguage(String language){
        try{
            List<LanguageItem> list= getSupportLanguages();
            for (LanguageItem item:list){
                if(item.name.equals(language)){
                    return new Locale(item.lang, item.country);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * When the device-language option is chosen, the system configuration's locale is used, which
     * updateLanguage does not change. An unknown name falls back to Locale.ENGLISH.
     */
    public static Locale getLocale(){
        String language = BrowserSettings.getLanguageName();
        Locale locale = Resources.getSystem().getConfiguration().locale;
        // The saved name is compared with the localized device-language label; any other value
        // goes through the table lookup.
        if (!TextUtils.equals(language, ResourceUtil.getString(R.string.settings_language_device_language))) {
            locale = getLocalByLanguage(language);
        }
        if (locale == null){
            locale =  Locale.ENGLISH ;
        }
        return locale;
    }

    /**
     * Order matters: getLocalByLanguage takes the first entry with an equal name, and
     * getDefaultLanguageName lets the last language-only match win. "pt" and "zh" each have two
     * entries.
     */
    public static List<LanguageItem> getSupportLanguages(){
        List<LanguageItem> list = new ArrayList<>();
        list.add(new LanguageItem("en","English","英语"));
        list.add(new LanguageItem("fr","français", "法语"));
        list.add(new LanguageItem("ar","العربية","阿拉伯语"));
        list.add(new LanguageItem("am","ET","አማርኛ","阿姆哈拉语"));  //阿姆哈拉语
        list.add(new LanguageItem("gu","IN","ગુજરાતી","古吉拉特语")); //古吉拉特语（印度）
        list.add(new LanguageItem("km","KH","ភាសាខ្មែរ","高棉语"));//高棉语柬埔寨
        list.add(new LanguageItem("iw","עברית","希伯来语")); //希伯来语
        list.add(new LanguageItem("es","US","Español","西班牙语")); //西班牙语
        list.add(new LanguageItem("ur","PK","اردو","乌尔都语"));//乌尔都语
        list.add(new LanguageItem("in","Bahasa Indonesia", "印尼语"));
        list.add(new LanguageItem("it","Italiano","意大利语"));
        list.add(new LanguageItem("de","Deutsch","德语"));
        list.add(new LanguageItem("ru","русский", "俄语"));
        list.add(new LanguageItem("pt","PT","Português","葡萄牙语"));//葡萄牙语 (葡萄牙)

        list.add(new LanguageItem("mr","IN","मराठी","马拉地语"));
        list.add(new LanguageItem("tr","Türkçe",  "土耳其语"));
        list.add(new LanguageItem("lo","LA","ພາສາລາວ",  "老挝语"));//老挝语
        list.add(new LanguageItem("tl","Wikang Tagalog",  "菲律宾他加禄语")); //菲律宾他加禄语
        list.add(new LanguageItem("vi","Tiếng Việt",  "越南语"));
        list.add(new LanguageItem("my","ZG","ဗမာစာ",  "缅甸语"));//缅甸
        list.add(new LanguageItem("ta","IN","தமிழ்",  "泰米尔语"));//塔米尔语（印度）
        list.add(new LanguageItem("si","LK","සිංහල",  "僧伽罗语"));//僧伽罗语斯里兰卡

        list.add(new LanguageItem("bn","BD","বাংলা","孟加拉语"));
        list.add(new LanguageItem("fa","فارسی",  "波斯语"));
        list.add(new LanguageItem("hi","हिन्दी",  "印地语"));
        list.add(new LanguageItem("ms","MY","Melayu",  "马来语"));//马来语（马来西亚）
        list.add(new LanguageItem("uk","UA","українська","乌克兰文"));
        list.add(new LanguageItem("pt","BR","Português (Brasil)",  "拉丁葡语"));//拉丁葡语
        list.add(new LanguageItem("ti","ET","ትግርኛ","提格雷语"));//提格雷语（埃塞俄比亚）

        list.add(new LanguageItem("th","TH","ไทย", "泰语"));//泰语
        list.add(new LanguageItem("sw","Kiswahili",  "斯瓦西里语"));//斯瓦西里语
        list.add(new LanguageItem("te","IN","తెలుగు","泰卢固语"));//泰卢固语（印度）
        list.add(new LanguageItem("kn","IN","ಕನ್ನಡ","卡纳达语"));//卡纳达语（印度）
        list.add(new LanguageItem("pa","IN","ਪੰਜਾਬੀ","旁遮普语"));//旁遮普语（印度）
        list.add(new LanguageItem("om","ET","Afaan Oromoo","奥罗姆语"));//奥罗姆语

        list.add(new LanguageItem("ne","NP","नेपाली","尼泊尔语"));    //尼泊尔语

        list.add(new LanguageItem("ja", "日本語","日语"));
        list.add(new LanguageItem("zh","TW","繁體中文",""));
        list.add(new LanguageItem("zh","CN","简体中文",""));
        return list;
    }

    public static void updateLanguage(Context cx){
        Configuration user = cx.getResources().getConfiguration();
        Locale locale = getLocale();

        // Locale.setDefault changes the default for the whole process. The configuration object
        // returned by getConfiguration is changed in place and then pushed back through
        // updateConfiguration.
        Locale.setDefault(locale);
        user.setLocale(locale);
        DisplayMetrics m = cx.getResources().getDisplayMetrics();
        cx.getResources().updateConfiguration(user, m);
    }

    /**
     * LocaleList needs API 24, and TargetApi only silences lint, so callers must check the
     * version. The resources' configuration is changed in place, the default LocaleList is set for
     * the whole process, and callers must use the returned context.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Context wrapContext(Context context) {
        Resources resources = context.getResources();
        Locale locale = getLocale();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        LocaleList localeList = new LocaleList(locale);
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        context = context.createConfigurationContext(configuration);
        return context;
    }
}
