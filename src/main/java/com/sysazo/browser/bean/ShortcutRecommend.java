/*
 * A plain holder whose fields are public and also have getters and setters. ExtensionsItem extends
 * it, so every field here is also part of an add-shortcut row.
 */
package com.sysazo.browser.bean;

/**
 * A recommended site for the speed dial, as stored in the "extensionsCache" JSON.
 */
public class ShortcutRecommend {
    public String name;
    public String destination;
    public String iconUrl;
    /**
     * Kept as text, with no check on its form.
     */
    public String snapshotId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }
}
