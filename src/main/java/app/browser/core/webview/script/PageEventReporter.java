package app.browser.core.webview.script;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.constant.JsConstants;
import com.sysazo.browser.utils.Remote;
import com.sysazo.browser.webcore.MixedWebView;

import java.util.List;

import app.core.util.LogUtil;
import app.settings.BrowserSettings;
import app.settings.RemoteConfig;

/**
 * Page events of the web view and the page scripts that go with them: the base script, the night
 * and day (default) scripts. A finished page gets JsConstants.getInjectString, the YouTube or
 * Facebook script of its site and auto fill while passwords may be saved; a history change
 * restarts the video finder.
 */
public class PageEventReporter {

    public enum PageEvent {START, FINISH, VISITEDHISTORY}

    public static final PageEventReporter instance = new PageEventReporter();

    /**
     * Darkens the page with one style element; the day script removes it again.
     */
    public static final String NIGHT_SCRIPT = "(function(){var s=document.getElementById('phx_night_style');"
            + "if(!s){s=document.createElement('style');s.id='phx_night_style';(document.head||document.documentElement).appendChild(s)}"
            + "s.textContent='html{background:#1b1b1b!important;filter:invert(90%) hue-rotate(180deg)!important}"
            + "img,video,picture,canvas,iframe,[style*=\"background-image\"]{filter:invert(100%) hue-rotate(180deg)!important}'})();";

    public static final String DAY_SCRIPT = "(function(){var s=document.getElementById('phx_night_style');"
            + "if(s&&s.parentNode){s.parentNode.removeChild(s)}})();";

    public static void report(PageEvent event, MixedWebView webView, String url) {
        LogUtil.debug("page " + event + " " + url + " tag=" + (webView != null ? webView.reportTag : null));
        if (event == PageEvent.FINISH && webView != null && !TextUtils.isEmpty(url)) {
            webView.evaluateJs(JsConstants.getInjectString(url));
            if (url.contains("youtube.com")) {
                webView.evaluateJs(Remote.getYoutubeJs());
            }
            if (url.contains("facebook.com")) {
                webView.evaluateJs(Remote.getFacebookVideoSpiderJs());
            }
            if (BrowserSettings.getSavePassword() == 1) {
                webView.evaluateJs(Remote.getAutoFillJs());
            }
        } else if (event == PageEvent.VISITEDHISTORY && webView != null) {
            webView.evaluateJs(Remote.getVideoSpiderRestartJs());
        }
    }

    public static String getReportTag() {
        return BrowserSettings.isIncognito() ? "incognito" : "normal";
    }

    /**
     * True hides the video download UI: YouTube pages and the remote "hide_urls" patterns.
     */
    public static boolean isExcludedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("youtube.com")) {
            return true;
        }
        try {
            List<String> patterns = JSON.parseArray(RemoteConfig.getInstance().getString2("hide_urls"), String.class);
            if (patterns != null) {
                for (String p : patterns) {
                    if (url.matches(p)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return false;
    }

    /**
     * The first part of every injection: marks the page as injected.
     */
    public static String getBaseScript() {
        return "window.__phx_injected__=true;";
    }

    public static PageEventReporter getScriptSet() {
        return instance;
    }

    public static PageEventReporter getReporter() {
        return instance;
    }

    /**
     * The touch script reads the image under a touch; Facebook's images are only reachable that
     * way.
     */
    public static boolean needsTouchScript(String url) {
        return url != null && url.contains("facebook.com");
    }

    public static void reportForcedZoom() {
        AnalyticsUtil.logEvent("settings_forced_zoom");
    }

    public String getNightModeScript() {
        return NIGHT_SCRIPT;
    }

    public String getDefaultScript() {
        return DAY_SCRIPT;
    }

    public String getNightScript() {
        return NIGHT_SCRIPT;
    }

    public String getDayScript() {
        return DAY_SCRIPT;
    }
}
