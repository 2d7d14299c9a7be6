package com.sysazo.downloader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import lib.core.download.DownloadListCallback;

/**
 * What to download: the url, where to (a bare file name is saved into DownloadConfig.savePath),
 * and who is told about it.
 */
public class DownloadRequest {

    private final String url;
    private String path;
    private String mimeType;
    private String fileName;
    private String referer;
    private DownloadListCallback listener;
    private boolean overwrite;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * The name set, else the last segment of the path, else of the url.
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        if (!TextUtils.isEmpty(path)) {
            return new File(path).getName();
        }
        return url == null ? null : Uri.parse(url).getLastPathSegment();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public DownloadListCallback getListener() {
        return listener;
    }

    public void setListener(DownloadListCallback listener) {
        this.listener = listener;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
