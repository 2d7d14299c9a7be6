package com.sysazo.browser.bean;

/**
 * A host with the number of ads blocked on it, read from the adblockitem table.
 */
public class AdListItem {

    private String adHostName;
    private int adCount;
    private byte[] iconBytes;

    public String getAdHostName() {
        return adHostName;
    }

    public void setAdHostName(String adHostName) {
        this.adHostName = adHostName;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }
}
