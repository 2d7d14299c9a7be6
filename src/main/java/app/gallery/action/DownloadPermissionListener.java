/*
 * Starts a download of the bean's URI with its referer once the permission request succeeds, first
 * updating the download red dot.
 */
package app.gallery.action;

import com.sysazo.browser.activity.gallery.GalleryActivity;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.utils.WebHelper;
import com.sysazo.downloader.DownloadBean;

/**
 * 权限获取后开始下载监听器
 */
public class DownloadPermissionListener implements PermissionUtil.PermissionListener {

    public final GalleryActivity activity;
    public final DownloadBean bean;

    public DownloadPermissionListener(GalleryActivity activity,DownloadBean bean) {
        this.activity = activity;
        this.bean=bean;
    }

    @Override
    public void onGranted() {
        WebHelper.notifyDownloadRedDot();
        DownloadUtil.startSimpleRequest(activity,bean.getUri(), bean.getReferer());
    }

    /**
     * On denial nothing happens and no download starts.
     */
    @Override
    public void onDenied() {

    }

}
