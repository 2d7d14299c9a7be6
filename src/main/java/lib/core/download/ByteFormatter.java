package lib.core.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import app.core.AppRuntime;

import com.sysazo.downloader.DownloadBean;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * File names, MIME types and sizes for downloads.
 */
public class ByteFormatter {

    public static String decodeUrl(String s) {
        return s == null ? null : Uri.decode(s);
    }

    /** e.g. 1536 -> "1.5 KB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** MIME type from the file extension of the path; null when unknown. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return null;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /** The name a download is saved under, from the url, the Content-Disposition and the MIME type. */
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /** Name from the url alone. */
    public static String fileNameFromUrl(String url, String contentDisposition, String mimeType) {
        return guessFileName(url, null, null);
    }

    /** Name from the Content-Disposition, else from the url and the MIME type. */
    public static String fileNameFromDisposition(String url, String contentDisposition, String mimeType) {
        return guessFileName(url, contentDisposition, mimeType);
    }

    /** Content-Length of the url (a HEAD request), -1 if unknown. Network: not on the main thread. */
    public static long getFileSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getContentLengthLong();
        } catch (Exception e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppRuntime.get().context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An ACTION_VIEW intent for the downloaded file, through the app's FileProvider. */
    public static Intent buildOpenIntent(Context context, DownloadBean bean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(Uri.parse(bean.getFileUri()).getPath());
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName(), file) : Uri.fromFile(file);
        intent.setDataAndType(uri, bean.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
