/*
 * Applies a new name to a download when the rename dialog is confirmed. The trimmed input is
 * ignored if it is empty or the bean is null. Sniffed videos are renamed only in the download
 * manager. Other downloads have their file on disk renamed first, and the manager record changes
 * only when that succeeds. Both paths post event 4030.
 */
package app.download.listeners;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import app.core.download.DownloadManager;

import com.sysazo.browser.activity.download.DownloadListFragment;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.videoplayer.utils.FileUtils;

import java.io.File;

public class RenameDownloadDialogListener implements ACustomDialog.OnDialogClickListener {

    public final EditText nameInput;
    public final DownloadBean downloadBean;

    public RenameDownloadDialogListener(DownloadListFragment fragment, EditText name, DownloadBean downloadBean2) {
        this.nameInput = name;
        this.downloadBean = downloadBean2;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        // The dialog is dismissed before any check, so it closes even when the name is blank and
        // nothing is renamed.
        dialog.dismiss();
        final String newName = nameInput.getText().toString().trim();
        if (this.downloadBean != null && !TextUtils.isEmpty(newName)) {
            if (FileUtils.isSnifferVideo(this.downloadBean.getUri())) {
                // Here only the task record is renamed, with the flag false, and no file is
                // touched.
                DownloadManager.getInstance().renameTask(this.downloadBean.getId(), newName, false);
                EventUtil.post(4030);
            } else {
                // The input's context is cast to Activity, so the dialog must be built from an
                // Activity context.
                final File uri2File = FileUtils.uri2File((Activity) nameInput.getContext(), Uri.parse(this.downloadBean.getUri()));
                if (uri2File != null && uri2File.exists()) {
                    // If the file is missing or the rename fails, the record keeps its old name
                    // and no event is posted.
                    if (FileUtil.renameFileName(uri2File.getAbsolutePath(), newName)) {
                        DownloadManager.getInstance().renameTask(this.downloadBean.getId(), newName, true);
                        EventUtil.post(4030);
                    }
                }
            }
        }
    }
}
