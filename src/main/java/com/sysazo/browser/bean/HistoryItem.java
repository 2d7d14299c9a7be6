/*
 * Maps the ORMLite table historyitem. A new object already carries one visit and the current
 * user's name, so a caller only needs to fill in url, title, icon and time before saving it.
 */
package com.sysazo.browser.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.settings.FeatureFlags;

/**
 * One visited url of one user; visitedTimes counts the visits.
 */
@DatabaseTable
public class HistoryItem {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String url;
    @DatabaseField
    private String title;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] iconBytes;
    @DatabaseField
    private long createAt;
    /**
     * Starts at 1 so a fresh item counts its first visit; a repeat visit needs
     * setVisitedTimes(getVisitedTimes() + 1) and then a save.
     */
    @DatabaseField
    private int visitedTimes = 1;
    /**
     * Copied from FeatureFlags.userRole when the object is built; for a row read from the table,
     * ORMLite overwrites it with the stored value.
     */
    @DatabaseField
    private String userName = FeatureFlags.userRole;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getVisitedTimes() {
        return visitedTimes;
    }

    public void setVisitedTimes(int visitedTimes) {
        this.visitedTimes = visitedTimes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
