package app.common.download;

import android.os.Environment;

import java.io.File;

/**
 * Where downloads go when no path is configured: the public Download directory.
 */
public class DownloadDirectory {
    public static File defaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
}
