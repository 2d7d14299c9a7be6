/*
 * Mutable holder for a link's title, URL, description, icon URL and tag, all set by the
 * constructor.
 */
package app.webview.core;

public class LinkInfo {
    public String title;
    public String url;
    public String description;
    public String iconUrl;
    public String tag;

    public LinkInfo(String title, String url, String description, String iconUrl, String tag) {
        this.title = title;
        this.url = url;
        this.description = description;
        this.iconUrl = iconUrl;
        this.tag = tag;
    }
}
