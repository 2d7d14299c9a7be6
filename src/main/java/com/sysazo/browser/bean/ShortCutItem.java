/*
 * Maps the ORMLite table shortcutitem. Each row keeps the icon as stored bytes beside the url it
 * may come from, so a shortcut can be drawn without a network call. index holds the display order.
 */
package com.sysazo.browser.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.settings.FeatureFlags;

/**
 * A home page shortcut of one user, shown in index order. fillColor -1 means iconBytes is the
 * site's own icon; any other value is the colour of a generated corner icon.
 */
@DatabaseTable
public class ShortCutItem {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String url;
    @DatabaseField
    private String iconUrl;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] iconBytes;
    /**
     * Default -1, so a new shortcut is taken as one with the site's own icon until setFillColor
     * stores a colour.
     */
    @DatabaseField
    private int fillColor = -1;
    /**
     * Not generated. The caller sets it, and nothing here keeps the values unique or without gaps.
     */
    @DatabaseField
    private int index;
    /**
     * Copied from FeatureFlags.userRole at construction; ORMLite replaces it with the stored name
     * when it reads a row.
     */
    @DatabaseField
    private String userName = FeatureFlags.userRole;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
