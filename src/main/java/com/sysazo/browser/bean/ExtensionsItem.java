package com.sysazo.browser.bean;

/**
 * A row of the add-shortcut lists (recommended sites or bookmarks). status 1 means the site is
 * already saved as a shortcut.
 */
public class ExtensionsItem extends ShortcutRecommend {
    public long createAt;
    public int status;
    public byte[] iconBytes;

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }
}
