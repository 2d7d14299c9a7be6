/*
 * Handles the confirm button of the gallery delete dialog for one download. It flags the bean
 * deleted, drops its download record, may remove the file itself and broadcasts the change, then
 * after a short delay takes the bean out of the activity's list. Whether the file on disk goes too
 * depends only on whether the passed view is selected at click time.
 */
package app.gallery.action;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.core.download.DownloadManager;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.common.DeviceUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.gallery.GalleryActivity;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.downloader.DownloadBean;

import java.io.File;

/**
 * 大图删除确认监听器
 */
public class DeleteConfirmListener implements ACustomDialog.OnDialogClickListener {

    public final GalleryActivity activity;
    public final DownloadBean bean;
    public final View view;

    public DeleteConfirmListener(GalleryActivity activity,DownloadBean bean,View view) {
        this.activity = activity;
        this.bean=bean;
        this.view=view;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        bean.setDeleted(true);
        DownloadManager.getInstance().delete(new int[]{bean.getId()});
        activity.shouldPostEvent = true;
        // Only a selected view also deletes the file; otherwise just the record goes. Parse or
        // delete failures are logged, and the event and dismissal still follow.
        if( view.isSelected()) {
            if (!TextUtils.isEmpty(bean.getUri())) {
                try {
                    Uri uri = Uri.parse(bean.getUri());
                    if (uri != null) {
                        DeviceUtil.deleteFile(new File(uri.getPath()));
                        // Rescanning the path lets the media store forget the removed file.
                        MediaScannerConnection.scanFile(BrowserApplication.getAppContext(), new String[]{uri.getPath()}, null, null);
                    }
                } catch (Exception e) {
                    LogUtil.error(e);
                }
            }
        }
        EventUtil.post(9001,bean.getId());
        dialog.dismiss();
        //处理删除的情况
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ActivityUtil.isAlive(activity)){
                    activity.downloadBeans.remove(bean);
                    if(DeviceUtil.isEmpty(activity.downloadBeans)){
                        activity.onBackPressed();
                    }else{
                        if (activity.pagerAdapter != null) {
                            activity.pagerAdapter.setItems(activity.downloadBeans);
                            activity.updatePageTitle(activity.mGalleryViewPager.getCurrentItem());
                        }
                    }
                }
            }
        }, 500);
    }
}
