/*
 * Holds static lookup tables built once when the class loads. siteMap pairs a display name with a
 * site address, and appMap pairs an app package name with a fully qualified class name. Both are
 * LinkedHashMaps, so iteration follows the order of the put calls. cacheFilePath names a text file
 * in the device cache directory.
 */
package app.redirect;

import app.common.DeviceUtil;
import app.core.util.ScreenUtil;

import com.sysazo.browser.utils.CommonUtil;

import java.io.File;
import java.util.LinkedHashMap;

public class RedirectConfig {

    /**
     * Fixed once, at class load, as the directory from DeviceUtil.getCacheDir() joined with the
     * cache file name.
     */
    public static final String cacheFilePath = DeviceUtil.getCacheDir() + File.separator + "redirect_shortcut_cache.txt";
    /**
     * The display order of the shortcut sites is the insertion order below.
     */
    public static LinkedHashMap<String, String> siteMap;
    public static LinkedHashMap<String, String> appMap;

    static {
        // Runs at class load; an exception here fails initialization of the whole class.
        int i = ScreenUtil.getScreenWidth();
        int shortCutSiteCount = i / 10;
        // Double-brace initialization creates an anonymous LinkedHashMap subclass whose instance
        // initializer fills the map.
        siteMap = new LinkedHashMap<String, String>() {
            {
                put("Facebook", "https://m.facebook.com");
                put("Youtube", "https://m.youtube.com");
                put("Twitter", "https://mobile.twitter.com");
                put("Amazon", "https://www.amazon.com");
                put("Instagram", "https://www.instagram.com");
                put("Gmail", "https://www.google.com/gmail");
                // Exactly one of these two entries is added, chosen by CommonUtil.isRU(), so the
                // size of the map does not depend on the branch taken.
                if (CommonUtil.isRU()) {
                    put("Yandex", "https://www." + "yandex" + ".com");
                } else {
                    put("Yahoo", "https://www." + "yahoo" + ".com");
                }
                put("Wikipedia", "https://www." + "wikipedia" + ".org");

                put("Booking", "https://www.booking.com");
                put("Pinterest", "https://www." + "pinterest" + ".com");
                put("Imdb", "https://www." + "imdb" + ".com");
                put("Reddit", "https://www." + "reddit" + ".com");
                put("Quora", "https://www." + "quora" + ".com");
                put("Tumblr", "https://www." + "tumblr" + ".com");
                put("Netflix", "https://www." + "netflix" + ".com");
                put("Twitch", "https://www." + "twitch" + ".tv");
                put("Rotten Tomatoes", "https://www." + "rottentomatoes" + ".com");
                put("Vimeo", "https://vimeo.com");
                put("Hulu", "https://www." + "hulu" + ".com");
                put("Linkedin", "https://www." + "linkedin" + ".com");
                put("Spotify", "https://www." + "spotify" + ".com");
                // This value and several later ones carry no scheme prefix; they are stored
                // exactly as written.
                put("BBC", "www." + "bbc" + ".com");
                put("CNN", "https://www." + "cnn" + ".com");
                put("Time", "www." + "time" + ".com");
                put("Nytime", "https://www." + "nytimes" + ".com");
                put("Ebay", "https://www." + "ebay" + ".com");
                put("Outlook", "https://" + "outlook" + ".live.com");
                put("500px", "https://" + "500px" + ".com");
                put("Vine", "https://" + "vine" + ".co");
                put("Digg", "digg" + ".com");
                put("9GAG", "https://" + "9gag" + ".com");
                put("New Yorker", "https://www.newyorker.com");
                put("Engadget", "https://www." + "engadget" + ".com");
                put("Flickr", "https://www." + "flickr" + ".com");
                put("TED", "https://www.ted.com");
                put("National Geographic", "www." + "nationalgeographic" + ".com");
                put("Dailymotion", "www." + "dailymotion" + ".com");
                put("Imgur", "https://imgur.com");
                put("FML", "www.fmylife.com");
            }
        };
        // Two package keys map to the same class name: keys are unique, but values need not be.
        appMap = new LinkedHashMap<String, String>() {
            {
                put("com.dv.adm", "com.dv.adm.AEditor");
                put("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
                put("idm.internet.download.manager", "idm.internet.download.manager.Downloader");
                put("idm.internet.download.manager.plus", "idm.internet.download.manager.Downloader");
            }
        };
    }
}
