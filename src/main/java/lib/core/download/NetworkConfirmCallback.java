package lib.core.download;

import android.os.RemoteException;

/**
 * Handed to DownloadListCallback.onDownloadNetworkConfirm: the task held back on mobile data.
 */
public class NetworkConfirmCallback {

    /** Set once the user allowed the download. */
    public boolean confirmed;
    public Task task;

    public NetworkConfirmCallback(Task task) {
        this.task = task;
    }

    public interface Task {
        void resume() throws RemoteException;

        void cancel() throws RemoteException;
    }
}
