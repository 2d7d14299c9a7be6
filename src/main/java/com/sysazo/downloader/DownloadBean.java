/*
 * Holds one download task's fields and moves them through a Parcel. writeToParcel and
 * CREATOR.createFromParcel handle the same fields in the same order, and copy uses that pair to
 * make a separate bean. getUri and getFileUri both fall back between the stored uri and a file:
 * URI built from path, but they prefer different ones when both are set.
 */
package com.sysazo.downloader;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One download task as the lists show it: where it comes from, where it is saved, its status
 * (STATUS_* values; 200 is done) and progress. DownloadManager hands out copies.
 */
public class DownloadBean implements Parcelable {

    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED = 193;
    /** Waiting for the user to allow a download over mobile data. */
    public static final int STATUS_WAITING_NETWORK = 196;
    /**
     * Other code compares status against these constants; nothing in this class checks that status
     * holds one of them.
     */
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAILED = 400;

    private int id;
    private String url;
    private String referer;
    private String path;
    private String uri;
    private String mimeType;
    private String fileName;
    private int status;
    private long totalBytes;
    private long downloadedBytes;
    private long createTime;
    private boolean hidden;
    private boolean selected;
    private boolean deleted;

    public DownloadBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /** The file the task saves to. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** A uri set from outside (an image shared to the gallery), else the file: uri of the path. */
    public String getUri() {
        if (uri != null || path == null) {
            return uri;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileUri() {
        // The opposite precedence to getUri: path wins, so with both set this returns the file:
        // URI of path while getUri returns uri.
        return path == null ? uri : Uri.fromFile(new File(path)).toString();
    }

    /** What an image loader reads. */
    public String getFilePath() {
        // Always the same value as getUri.
        return getUri();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The title is just the file name, so it is null when no name was set.
     */
    public String getTitle() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public DownloadBean copy() {
        Parcel parcel = Parcel.obtain();
        // Writing leaves the parcel's position at the end, so it is rewound to 0 before reading,
        // or the read would start past the data.
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DownloadBean bean = CREATOR.createFromParcel(parcel);
        // The parcel came from the shared pool and goes back to it; it must not be used after
        // this.
        parcel.recycle();
        return bean;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only plain values and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match createFromParcel field by field, because a mismatch
        // silently reads values into the wrong fields.
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(referer);
        dest.writeString(path);
        dest.writeString(uri);
        dest.writeString(mimeType);
        dest.writeString(fileName);
        dest.writeInt(status);
        dest.writeLong(totalBytes);
        dest.writeLong(downloadedBytes);
        dest.writeLong(createTime);
        // A boolean is written as 1 or 0 and read back with a comparison to 1.
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            DownloadBean bean = new DownloadBean();
            bean.id = in.readInt();
            bean.url = in.readString();
            bean.referer = in.readString();
            bean.path = in.readString();
            bean.uri = in.readString();
            bean.mimeType = in.readString();
            bean.fileName = in.readString();
            bean.status = in.readInt();
            bean.totalBytes = in.readLong();
            bean.downloadedBytes = in.readLong();
            bean.createTime = in.readLong();
            // Any value other than 1 reads as false.
            bean.selected = in.readInt() == 1;
            return bean;
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };
}
