/*
 * Maps one row of the ORMLite table bookmarkitem (ORMLite's default name, the class name in lower
 * case). The folder tree hangs on the uuid and parent_uuid pairs, not on the generated id. Being
 * Serializable, the whole item, icon bytes included, can travel as one serialized object.
 */
package com.sysazo.browser.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.settings.FeatureFlags;

import java.io.Serializable;

/**
 * A bookmark or a folder (folder == 1). Items link to their folder by parent_uuid; the root folder
 * has parent_uuid 0. Two items are the same row when their ids are equal.
 */
@DatabaseTable
public class BookmarkItem implements Serializable {

    /**
     * The database assigns it when the row is first created, and it stays 0 until then, so any two
     * unsaved items compare equal.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long uuid;
    @DatabaseField
    private long parent_uuid;
    @DatabaseField
    private String title;
    @DatabaseField
    private String url;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] iconBytes;
    @DatabaseField
    private int folder;
    @DatabaseField
    private long createAt;
    /**
     * Copied from FeatureFlags.userRole when the object is built; for a row read back, ORMLite
     * then overwrites it with the stored name.
     */
    @DatabaseField
    private String userName = FeatureFlags.userRole;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public long getParent_uuid() {
        return parent_uuid;
    }

    public void setParent_uuid(long parent_uuid) {
        this.parent_uuid = parent_uuid;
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

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setFolder(int folder) {
        this.folder = folder;
    }

    /**
     * Only the value 1 counts as a folder; 0 or any other number means a plain bookmark.
     */
    public boolean isFolder() {
        return folder == 1;
    }

    /**
     * Example: folder 1 with parent_uuid 0 is the root, folder 1 with parent_uuid 42 is a
     * subfolder, and folder 0 with parent_uuid 0 is not the root.
     */
    public boolean isRootFolder() {
        return folder == 1 && parent_uuid == 0;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkItem && ((BookmarkItem) o).id == id;
    }

    /**
     * Returns id to agree with equals; calling setId while the item is in a hash set or map leaves
     * it under the old hash.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
