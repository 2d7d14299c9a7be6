/*
 * On confirm, points the folder picker at the app's download directory under the given base path
 * and creates that directory if it is absent. It then reloads the subdirectory list into the
 * adapter and shows the folder name as the title.
 */
package app.download.listeners;

import com.sysazo.browser.activity.download.DSelectFileActivity;
import com.sysazo.browser.widget.dialog.ACustomDialog;

import java.io.File;

public class DownloadDirChangeListener implements ACustomDialog.OnDialogClickListener {

    public final DSelectFileActivity activity;
    public final String basePath;

    public DownloadDirChangeListener(DSelectFileActivity activity, String str) {
        this.activity = activity;
        this.basePath = str;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        // With basePath "/sdcard" and package "a.b", this gives
        // "/sdcard/Android/data/a.b/files/download".
        activity.currentPath = basePath + "/Android/data/" + activity.getPackageName() + "/files/download";
        File file = new File(activity.currentPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        dialog.dismiss();
        activity.currentFiles = activity.listSubDirectories(activity.currentPath);
        activity.fileAdapter.files = activity.currentFiles;
        activity.fileAdapter.notifyDataSetChanged();
        // getName returns the last path segment, and the path always ends in "/files/download", so
        // the title reads "download".
        activity.tv_title_settings.setText(file.getName());
    }
}
