/*
 * Maps the ORMLite table inputrecentitem, one row per entered text and user.
 */
package com.sysazo.browser.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.settings.FeatureFlags;

/**
 * One text typed into the search box; customUrl is shown when content is empty.
 */
@DatabaseTable
public class InputRecentItem {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String content;
    /**
     * Has a getter but no setter, so a value only comes from a stored row.
     */
    @DatabaseField
    private String customUrl;
    /**
     * Has a setter but no getter.
     */
    @DatabaseField
    private long updateTime;
    @DatabaseField
    private String userName = FeatureFlags.userRole;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomUrl() {
        return customUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
