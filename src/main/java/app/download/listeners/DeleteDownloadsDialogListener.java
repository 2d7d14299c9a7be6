/*
 * Deletes every selected download from the fragment's list when the dialog is confirmed, and can
 * also delete each one's file on disk. Selection comes from each bean's own flag, and the file
 * choice comes from whether the check view is selected. Unselected beans are collected into a new
 * list. A Runnable posted 500 ms later on the activity's decor view swaps that list in, then
 * updates the empty view, edit button, edit mode and adapter together.
 */
package app.download.listeners;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.core.download.DownloadManager;
import app.common.DeviceUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.download.DownloadListFragment;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.downloader.DownloadBean;

import java.io.File;
import java.util.ArrayList;

public class DeleteDownloadsDialogListener implements ACustomDialog.OnDialogClickListener {

    public final DownloadListFragment fragment;
    public final View checkView;

    public DeleteDownloadsDialogListener(DownloadListFragment fragment, View view) {
        this.fragment = fragment;
        this.checkView = view;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        if (fragment.downloadBeans != null) {
            // This is a new list rather than in-place removal. For three beans with only the
            // second selected, it ends up holding the first and third.
            final ArrayList<DownloadBean> remaining = new ArrayList<>();
            for (DownloadBean downloadBean : fragment.downloadBeans) {
                if (downloadBean.isSelected()) {
                    // Each selected bean is deleted through its own one-element id array, so there
                    // is one manager call per bean.
                    DownloadManager.getInstance().delete(new int[]{downloadBean.getId()});

                    // Also remove the downloaded file when the check view is selected
                    if (checkView.isSelected() && !TextUtils.isEmpty(downloadBean.getUri())) {
                        // Parsing and deletion are wrapped per bean, so a bad URI is logged and
                        // the loop still handles the remaining beans.
                        try {
                            Uri uri = Uri.parse(downloadBean.getUri());
                            if (uri != null) {
                                DeviceUtil.deleteFile(new File(uri.getPath()));
                                // The removed file's path goes to the media scanner with no MIME
                                // types and no completion callback.
                                MediaScannerConnection.scanFile(BrowserApplication.getAppContext(), new String[]{uri.getPath()}, null, null);
                            }
                        } catch (Exception e) {
                            LogUtil.log(e);
                        }
                    }
                } else {
                    remaining.add(downloadBean);
                }
            }
            dialog.dismiss();
            // The list swap runs 500 ms after the dismiss, and only if the activity is still alive
            // by then.
            fragment.getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtil.isAlive((Context) fragment.getActivity())) {
                        fragment.downloadBeans = remaining;

                        if (DeviceUtil.isEmpty(fragment.downloadBeans)) {
                            fragment.v_download_empty.setVisibility(View.VISIBLE);
                        }

                        if (DeviceUtil.isEmpty(fragment.downloadBeans)) {
                            fragment.editButton.setEnabled(false);
                        }

                        if (fragment.editMode) {
                            // Edit mode is left through the fragment's own back handling rather
                            // than by clearing the flag here.
                            fragment.onBackPressed();
                        }

                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }, 500L);
        }
    }
}
