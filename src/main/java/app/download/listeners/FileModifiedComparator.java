/*
 * Orders File objects by last-modified time, so a file modified at 200 sorts before one modified
 * at 100. The task argument is ignored, and both values must be Files or the cast fails.
 */
package app.download.listeners;

import com.sysazo.browser.activity.download.DOfflinePageActivity;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {

    public FileModifiedComparator(DOfflinePageActivity.LoadOfflinePagesTask task) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        // Newest first
        return Long.compare(file2.lastModified(), file.lastModified());
    }
}
