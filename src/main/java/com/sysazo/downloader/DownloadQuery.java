package com.sysazo.downloader;

/**
 * A request for the task list; a new query lists all tasks.
 */
public class DownloadQuery {
}
