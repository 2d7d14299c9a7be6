package com.sysazo.browser.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public class UrlUtil {
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    private static final String[] SCHEMELESS = {"about:", "javascript:", "data:", "file:", "content:", "mailto:", "tel:"};

    /**
     * True for search words, false for text that is an address (with a scheme, or a host such as
     * www.example.com or example.com/path, or an IP). Empty text is not a keyword.
     */
    public static boolean isKeyword(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return false;
        }
        if (hasScheme(s)) {
            return false;
        }
        if (s.contains(" ")) {
            return true;
        }
        return !Patterns.WEB_URL.matcher(s).matches();
    }

    /**
     * Host of the url ("" when there is none).
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String host = Uri.parse(url.contains("://") ? url : "http://" + url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The url with "http://" put in front when it has no scheme.
     */
    public static String verifyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String s = url.trim();
        return hasScheme(s) ? s : "http://" + s;
    }

    private static boolean hasScheme(String s) {
        if (SCHEME.matcher(s).matches()) {
            return true;
        }
        String lower = s.toLowerCase();
        for (String prefix : SCHEMELESS) {
            if (lower.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
