package com.sysazo.downloader;

/**
 * Settings of the download engine. The app fills it at start and DownloadManager reads it when a
 * task is added or started, so changes apply to later tasks (UpdateConfigTask starts waiting ones).
 */
public class DownloadConfig {

    /** Folder a request with a bare file name is saved into. */
    public String savePath;
    /** Continue a partial file with a Range request instead of starting again. */
    public boolean resumable;
    /** An existing file gets a new name "name(1).ext" instead of asking to overwrite. */
    public boolean autoRename;
    /** Number of tasks that download at the same time. */
    public int taskNum;
    /** Connections per task (the engine uses one). */
    public int threadNum;
}
