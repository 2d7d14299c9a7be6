package com.sysazo.browser.bean;

/**
 * A language the browser offers: lang and country make its Locale, name is shown, cn is the
 * Chinese name.
 */
public class LanguageItem {
    public String lang;
    public String country;
    public String name;
    public String cn;

    public LanguageItem(String lang, String name, String cn) {
        this(lang, "", name, cn);
    }

    public LanguageItem(String lang, String country, String name, String cn) {
        this.lang = lang;
        this.country = country;
        this.name = name;
        this.cn = cn;
    }
}
