package lib.core.download;

import com.sysazo.downloader.DownloadRequest;

/**
 * Handed to DownloadListCallback.onDownloadAddConfirm.
 */
public interface AddConfirmCallback {

    /**
     * Queues the request. Returns the new task's id (> 0), 0 when nothing was queued, -1 when the
     * file exists and the request does not overwrite, -2 when the folder has no space.
     */
    int confirm(DownloadRequest request);

    /** The user is done with the request (confirmed or not). */
    void finish();
}
