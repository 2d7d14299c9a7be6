/*
 * Decides whether a host belongs to a fixed set of blocked domains, checking the host and each of
 * its parent domains. It also builds the empty response that a WebView request gets when it is
 * blocked. getInstance fills the set with the default hosts before publishing the singleton, and
 * each blocked response increments two counters in shared preferences.
 */
package app.adblock;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.sysazo.utils.SPUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * 屏蔽过滤类
 */

public class HostBlocker {

    public static volatile HostBlocker instance;
    public Set<String> blockedHosts = new HashSet();

    public static HostBlocker getInstance() {
        if (instance == null) {
            synchronized (HostBlocker.class) {
                if (instance == null) {
                    HostBlocker blocker = new HostBlocker();
                    blocker.addDefaultHosts();
                    instance = blocker;
                }
            }
        }
        return instance;
    }

    public final void addDefaultHosts() {
        blockedHosts.add("xnxx.com");
        blockedHosts.add("xvideos.com");
        blockedHosts.add("pornhub.com");
        blockedHosts.add("xhamster.com");
        blockedHosts.add("redtube.com");
    }

    /**
     * Drops the leftmost label and recurses: for ads.cdn.example.com it checks that name, then
     * cdn.example.com, then example.com, then com. A name without a dot is never blocked.
     */
    public boolean isBlockedHost(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }
        int lastDots = hostname.indexOf(".");
        if (lastDots >= 0) {
            if (blockedHosts.contains(hostname) || (lastDots + 1 < hostname.length() && isBlockedHost(hostname.substring(lastDots + 1)))) {
                return true;
            }
        }
        return false;
    }

    public static WebResourceResponse buildBlockedResponse() {
        SPUtils.put("settings_ad_block_webpage_num", SPUtils.getInt("settings_ad_block_webpage_num", 0) + 1);
        SPUtils.put("settings_ad_block_num", SPUtils.getInt("settings_ad_block_num", 0) + 1);
        InputStream inputStream = new ByteArrayInputStream("".getBytes());
        return new WebResourceResponse("text/plain", "utf8", inputStream);
    }
}
