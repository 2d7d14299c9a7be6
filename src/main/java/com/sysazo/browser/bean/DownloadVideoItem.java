/*
 * Holds one found video as plain fields with no checks, so every setter accepts null. It is not a
 * database table, so nothing here is stored by ORMLite.
 */
package com.sysazo.browser.bean;

/**
 * A video the page scripts found (parsed from their JSON): where it is, how it is named, its
 * size and quality label.
 */
public class DownloadVideoItem {

    private String url;
    private String title;
    private String imageUrl;
    /**
     * Kept apart from title; disposition holds a separate value beside it.
     */
    private String fileName;
    private String disposition;
    private String type;
    private String quality;
    /**
     * Stays 0 until setLength is called, so 0 can also mean the length was never set.
     */
    private long length;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDisposition() {
        return disposition;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
