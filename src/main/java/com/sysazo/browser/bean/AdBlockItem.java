package com.sysazo.browser.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One blocked ad request, by the host of the page it was blocked on (table adblockitem).
 */
@DatabaseTable
public class AdBlockItem {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String hostName;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] iconBytes;

    public int getId() {
        return id;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }
}
