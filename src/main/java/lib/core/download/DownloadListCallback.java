package lib.core.download;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadRequest;

import java.util.List;

/**
 * What DownloadManager tells its listeners, always on the main thread. Listeners override what
 * they need; the rest does nothing.
 */
public abstract class DownloadListCallback {

    private String tag;

    /** A request waits for the user: call callback.confirm to queue it and callback.finish when done. */
    public void onDownloadAddConfirm(DownloadRequest request, AddConfirmCallback callback) {
    }

    /** A task waits on mobile data: callback.task resumes or cancels it. */
    public void onDownloadNetworkConfirm(DownloadBean bean, NetworkConfirmCallback callback) {
    }

    /** A task changed its status or progress. */
    public void onDownloadStatusChanged(DownloadBean bean) {
    }

    /** Answer to DownloadManager.query. */
    public void onDownloadListLoaded(DownloadQuery query, List<DownloadBean> beans) {
    }

    public DownloadListCallback setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
