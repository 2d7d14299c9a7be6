/*
 * Plain data holder for one bookmark record: public fields plus a toString that prints every field
 * by name for logging. Nothing here checks values or sets defaults, so unset fields keep Java's
 * null or zero.
 */
package com.sysazo.browser.service.dbremoveservice.entity;

public class BookmarkEntity {
    public String title;
    public String url;// String    URL.
    public String url_hostname;//String    URL的域名.
    public int folder;
    public long parent;
    public long created;
    public long modified;
    public int sort;// int    排序.
    public int depth;

    @Override
    public String toString() {
        return "BookmarkEntity{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", url_hostname='" + url_hostname + '\'' +
                ", folder=" + folder +
                ", parent=" + parent +
                ", created=" + created +
                ", modified=" + modified +
                ", sort=" + sort +
                ", depth=" + depth +
                '}';
    }
}
