/*
 * Plain data holder for one browsing-history record with a field-by-field toString.
 */
package com.sysazo.browser.service.dbremoveservice.entity;

public class HistoryEntity {
    public String title;// String    标题
    public String url;// String    URL
    public String url_hostname;// string    URL域名
    public long date;//long    创建时间

    @Override
    public String toString() {
        // The date field is printed under the label "created".
        return "HistoryEntity{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", url_hostname='" + url_hostname + '\'' +
                ", created=" + date +
                '}';
    }
}
