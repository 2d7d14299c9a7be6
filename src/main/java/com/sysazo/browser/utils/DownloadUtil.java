/*
 * Builds download requests from page links, routes them through confirmation dialogs, and reacts
 * to download progress events. The addRequest overloads and startSimpleRequest derive a file name
 * and MIME type, attach the listener from getGlobalDownloadListener, and hand the request to
 * DownloadManager. That listener either confirms directly or opens confirmDownload, whose result
 * codes can lead to downloadExistDialog; network warnings go through confirmNetwork, and finished
 * downloads trigger a toast or an event. Two static fields are shared by all of this: customDialog
 * holds the open dialog for updateDownloadPath and keyboard handling, and isConfirmDialogShow
 * decides whether the rename dialog is used.
 */
package com.sysazo.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.DeviceUtil;
import app.core.AppRuntime;
import app.redirect.RedirectConfig;
import app.settings.BrowserSettings;
import app.settings.RemoteConfig;
import lib.core.download.AddConfirmCallback;
import lib.core.download.ByteFormatter;
import lib.core.download.DownloadListCallback;
import app.core.download.DownloadManager;
import lib.core.download.NetworkConfirmCallback;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.download.DSelectFileActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.widget.DownloadCompleteToast;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phx.hot.browser.R;

public class DownloadUtil {

    /**
     * Most recently shown confirm or file-exists dialog, cleared on dismiss; only one is tracked,
     * so a second dialog replaces the reference.
     */
    public static ACustomDialog customDialog = null;
    /**
     * When false, the add listener confirms without a dialog, and confirmDownload hides the path
     * row and keeps the request's existing path; every add path and every dialog dismissal in this
     * class sets it back to true.
     */
    public static boolean isConfirmDialogShow = true;

    /**
     * Filename variant: a caller-supplied name wins, otherwise one is guessed from the URL,
     * Content-Disposition and MIME type; either way it is URL-decoded into the request path.
     */
    public static void addRequest(final Context context, String url, String contentDisposition, String mimetype, String useragent, String filename) {
        // 下载路径不可用时重置
        if (!BrowserSettings.hasDownloadPath()) {
            BrowserSettings.resetDownloadPath();
        }
        isConfirmDialogShow = true;

        DownloadRequest request = new DownloadRequest(url);
        if (TextUtils.isEmpty(filename)) {
            filename = ByteFormatter.guessFileName(url, contentDisposition, mimetype);
        }
        request.setPath(ByteFormatter.decodeUrl(filename));
        // Type derivation has two steps: with a Content-Disposition header, or with no server
        // type, the path's extension decides; if that leaves no type or application/unknown, the
        // server's mimetype is used. Example: no header and type image/png skips step one, and
        // step two takes image/png when the request has no type yet.
        if (!TextUtils.isEmpty(contentDisposition) || TextUtils.isEmpty(mimetype)) {
            request.setMimeType(ByteFormatter.getExtension(request.getPath()));
        }
        if (TextUtils.isEmpty(request.getMimeType()) || "application/unknown".equals(request.getMimeType())) {
            request.setMimeType(mimetype);
        }
        request.setReferer(useragent);

        // The listener is tagged with this context and handles the add, network and status
        // callbacks for the request.
        DownloadListCallback listener = getGlobalDownloadListener(context);
        request.setListener(listener);

        DownloadManager.getInstance().add(request);
    }

    /**
     * Same steps as the overload above, except the file name is always guessed.
     */
    public static void addRequest(final Context context, String url, String contentDisposition, String mimetype, String useragent) {
        // 下载路径不可用时重置
        if (!BrowserSettings.hasDownloadPath()) {
            BrowserSettings.resetDownloadPath();
        }
        isConfirmDialogShow = true;

        DownloadRequest request = new DownloadRequest(url);
        request.setPath(ByteFormatter.decodeUrl(ByteFormatter.guessFileName(url, contentDisposition, mimetype)));
        if (!TextUtils.isEmpty(contentDisposition) || TextUtils.isEmpty(mimetype)) {
            request.setMimeType(ByteFormatter.getExtension(request.getPath()));
        }
        if (TextUtils.isEmpty(request.getMimeType()) || "application/unknown".equals(request.getMimeType())) {
            request.setMimeType(mimetype);
        }
        request.setReferer(useragent);
        request.setListener(getGlobalDownloadListener(context));
        DownloadManager.getInstance().add(request);
    }

    /**
     * 弹出确认下载的对话框
     */
    public static void confirmDownload(final Context context, final DownloadRequest request, final AddConfirmCallback callback) {

        // Dialogs need a live Activity; when there is none, or the request is null,
        // callback.finish() is still called, as the dismiss listener does when a dialog closes.
        if(context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()){
            callback.finish();
            return;
        }

        if(request == null){
            callback.finish();
            return;
        }

        ACustomDialog.Builder builder = new ACustomDialog.Builder(context);
        builder.setMargin(ScreenUtil.dpToPx(25));
        // Runs on any dismissal, including those triggered by the buttons: it finishes the
        // callback, hides the keyboard, drops the static reference and restores
        // isConfirmDialogShow.
        builder.setDismissListener(new ACustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 直接点击返回键或点击对话框消失
                callback.finish();
                if(customDialog != null && customDialog.getContentView() != null){
                    // 隐藏软键盘
                    DeviceUtil.hideKeyboard(customDialog.getContentView());
                }
                customDialog = null;
                isConfirmDialogShow = true;
            }
        });

        final View contentView = ResourceUtil.inflate(R.layout.bt);
        final TextView name = (TextView) contentView.findViewById(R.id.xo);
        final EditText edittext = (EditText) contentView.findViewById(R.id.f8);
        final TextView downloadPath = (TextView) contentView.findViewById(R.id.xs);
        final TextView dialog_download_size = (TextView) contentView.findViewById(R.id.y1);
        // 显示第三方下载器
        LinearLayout third_party_item = (LinearLayout) contentView.findViewById(R.id.np);
        TextView tv_third_party_name = (TextView) contentView.findViewById(R.id.xu);
        ImageView third_party_ic = (ImageView) contentView.findViewById(R.id.kb);
        // The third-party row appears only when the setting is on and getThirdPartyDownloader
        // found an installed app; its label and icon come from that map.
        if(BrowserSettings.isThirdPartyDownloader()){
            HashMap thirdPartyDownloader = getThirdPartyDownloader();
            if(thirdPartyDownloader != null){
                third_party_item.setVisibility(View.VISIBLE);
                tv_third_party_name.setText(thirdPartyDownloader.get("appName").toString());
                third_party_ic.setImageDrawable((Drawable)thirdPartyDownloader.get("icon"));
            }
        }

        // The path row R.id.ge is hidden when isConfirmDialogShow is false, and always on API
        // levels above 29.
        if(!isConfirmDialogShow){
            contentView.findViewById(R.id.ge).setVisibility(View.GONE);
        }else{
            contentView.findViewById(R.id.ge).setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT > 29) {
            contentView.findViewById(R.id.ge).setVisibility(View.GONE);
        }


        // 兼容阿语右对齐
        ImageView downloadArrow = (ImageView) contentView.findViewById(R.id.jr);
        // In right-to-left layouts the arrow is flipped and the path is right-aligned; 5 is the
        // value of Gravity.RIGHT.
        if (DeviceUtil.isRtl()) {
            downloadArrow.setRotation(180);
            downloadPath.setGravity(Gravity.CENTER_VERTICAL | 5);
        }

        downloadPath.setText(BrowserSettings.getDownloadPath().getAbsolutePath());
        // Opens the folder picker; the label can then be refreshed through updateDownloadPath,
        // which reaches this dialog via customDialog.
        contentView.findViewById(R.id.my).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeviceUtil.hideKeyboard(v);
                Intent intent = new Intent(context, DSelectFileActivity.class);
                context.startActivity(intent);
            }
        });

        name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: "report.pdf" has its last dot at index 6, so characters 0 to 6
                // ("report") are selected; ".bashrc" has its dot at index 0 and is selected in
                // full.
                int endIndex = edittext.getEditableText().toString().lastIndexOf('.');
                if (endIndex > 0) {
                    // 文件名称有扩展名的话默认不选中扩展名部分（包含.）
                    edittext.setSelection(0, endIndex);
                } else {
                    // 文件名称无扩展名的话默认全部选中
                    edittext.selectAll();
                }
                // The read-only name label is swapped for the editor so the name is edited in
                // place.
                name.setVisibility(View.GONE);
                edittext.setVisibility(View.VISIBLE);
                edittext.requestFocus();
                // 显示软键盘
                DeviceUtil.showKeyboard(edittext);
            }
        });

        builder.setView(contentView);

        String filename = request.getFileName();
        name.setText(filename);
        edittext.setText(filename);

        builder.setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {

            @Override
            public void onClick(ACustomDialog dialog) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButtonColor(ResourceUtil.getColor(R.color.dialog_button_confirm_color));
        builder.setPositiveButton(R.string.base_download, new ACustomDialog.OnDialogClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onClick(ACustomDialog dialog) {
                // A third-party downloader takes over before any validation: the dialog closes and
                // only the URL is handed off, so callback.confirm is not called on this path.
                HashMap<String, String> thirdPartyDownloader = getThirdPartyDownloader();
                if(BrowserSettings.isThirdPartyDownloader() && thirdPartyDownloader != null){
                    // 跳转到第三方下载器进行下载
                    dialog.dismiss();
                    downloadByThirdPartyDownloader(context, request.getUrl());
                    return;
                }

                // Rejects an empty name, or one that is only a dot after trimming, and keeps the
                // dialog open.
                if (TextUtils.isEmpty(edittext.getText().toString()) || edittext.getText().toString().trim().equals(".")) {
                    XToast.showToast(context.getResources().getString(R.string.dialog_download_title_empty));
                    return;
                }
                if (dialog != null && dialog.getContentView() != null) {
                    DeviceUtil.hideKeyboard(dialog.getContentView());
                }

                String editfilename = edittext.getText().toString();
                // The edited name is written before the path is rebuilt from it; when
                // isConfirmDialogShow is false the request keeps its earlier path, and only the
                // name and type change.
                request.setFileName(editfilename);
                if(isConfirmDialogShow){
                    request.setPath(new File(BrowserSettings.getDownloadPath(), editfilename).toString());
                }
                // The type is recomputed from the final path's extension, replacing whatever
                // addRequest chose.
                request.setMimeType(ByteFormatter.getExtension(request.getPath()));

                if (TextUtils.isEmpty(editfilename)) {
                    XToast.showToast(R.string.menu_addbookmark_title_not_none);
                    return;
                }
                // 上报下载的文件类型
                if (editfilename.contains(".")) {
                    try {
                        // Reports the text after the last dot, e.g. "a.tar.gz" reports "gz"; any
                        // exception is swallowed so logging never stops the download.
                        AnalyticsUtil.logEvent("download_file", "download_file_type", editfilename.substring(editfilename.lastIndexOf(".") + 1));
                    } catch (Exception e) {
                    }
                }

                dialog.dismiss();
                // -2 means no space; any other negative result opens the file-exists dialog. A
                // positive result posts 6012 (and the no-network hint), and 0 does nothing.
                int result = callback.confirm(request);
                if (result < 0) {
                    if (result == -2) {
                        XToast.showToast(R.string.msg_no_enough_space);
                    } else {
                        downloadExistDialog(context, request, callback);
                    }
                } else {
                    // 没有网络时提示
                    if (result > 0) {
                        if (!ByteFormatter.isNetworkAvailable()) {
                            showToast(context);
                        }
                        EventUtil.post(6012);
                    }
                }
            }
        });
        // Stored statically so the dismiss handlers and updateDownloadPath can reach this dialog.
        customDialog = builder.create();
        customDialog.show();

        // 设置下载大小
        final String sizeLabel = ResourceUtil.getString(R.string.dialog_download_size);
        // The size lookup runs on BrowserApplication.executor; the weak reference keeps the task
        // from holding the view alive, and a cleared reference ends the task without an update.
        final WeakReference<TextView> sizeViewRef = new WeakReference<TextView>(dialog_download_size);
        Runnable downloadSize = new Runnable() {

            @Override
            public void run() {
                if (sizeViewRef != null) {
                    // A size of zero or below, e.g. an unknown length, hides the label; the update
                    // is posted to the view because views may be touched only on the UI thread.
                    final long fileSize = ByteFormatter.getFileSize(request.getUrl());
                    final String sizeText = ByteFormatter.formatSize(fileSize);
                    final TextView dialog_download_size = sizeViewRef.get();
                    if (dialog_download_size == null) {
                        return;
                    }
                    // 更新UI
                    dialog_download_size.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (fileSize > 0) {
                                    dialog_download_size.setVisibility(View.VISIBLE);
                                    dialog_download_size.setText(sizeLabel + ": " + sizeText);
                                } else {
                                    dialog_download_size.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                LogUtil.log(e);
                                dialog_download_size.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        };
        BrowserApplication.executor.execute(downloadSize);
    }

    public static void showToast(Context context){
    }

    /**
     * Starts a download with no Content-Disposition or server type, e.g. for image links; the
     * referer is stored on the request.
     */
    public static void startSimpleRequest(final Context context, String url, final String referer) {
        if(!TextUtils.isEmpty(url)){

            isConfirmDialogShow = true;

            DownloadRequest request = new DownloadRequest(url);
            // 用于facebook图片
            String filename = ByteFormatter.guessFileName(url, null, null);
            // Every ".php" becomes ".jpg", e.g. "safe_image.php"
            // becomes "safe_image.jpg".
            if(referer != null && referer.contains("facebook.com") && filename.contains(".php")){
                filename = filename.replace(".php", ".jpg");
            }
            // The type comes from the path's extension; if that is empty or application/unknown it
            // is set to null rather than to a default.
            request.setPath(ByteFormatter.decodeUrl(filename));
            if (!TextUtils.isEmpty(null) || TextUtils.isEmpty(null)) {
                request.setMimeType(ByteFormatter.getExtension(request.getPath()));
            }
            if (TextUtils.isEmpty(request.getMimeType()) || "application/unknown".equals(request.getMimeType())) {
                request.setMimeType(null);
            }
            request.setReferer(referer);
            request.setListener(getGlobalDownloadListener(context));
            DownloadManager.getInstance().add(request);
        }else{
            // An empty URL only produces a log line.
            LogUtil.log("download url ====" + url);
        }
    }

    /**
     * Asks whether to download again after confirm reported a conflict; on Download the request is
     * marked overwrite and confirmed, and event 6012 is posted whatever confirm returns.
     */
    public static void downloadExistDialog(final Context context, final DownloadRequest request, final AddConfirmCallback callback) {
        ACustomDialog.Builder builder = new ACustomDialog.Builder(context);
        builder.setMargin(ScreenUtil.dpToPx(25));
        builder.setDismissListener(new ACustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 直接点击返回键或点击对话框消失
                callback.finish();
                if(customDialog != null && customDialog.getContentView() != null){
                    DeviceUtil.hideKeyboard(customDialog.getContentView());
                }
                customDialog = null;
                isConfirmDialogShow = true;
            }
        });
        builder.setTitle(request.getFileName());
        builder.setMessage(R.string.download_exist_alert);
        builder.setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(ACustomDialog dialog) {
                dialog.dismiss();
                customDialog = null;
            }
        });
        builder.setPositiveButton(R.string.base_download, new ACustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(ACustomDialog dialog) {
                request.setOverwrite(true);
                request.setMimeType(ByteFormatter.getExtension(request.getPath()));
                callback.confirm(request);
                dialog.dismiss();

                if (!ByteFormatter.isNetworkAvailable()) {
                    // 没有网络时弹出提示
                    showToast(context);
                }
                EventUtil.post(6012);
                customDialog = null;
            }
        });
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * 用来弹出确认下载的对话框
     */
    public static DownloadListCallback getGlobalDownloadListener(final Context context) {
        // Each call creates a new listener bound to the given context.
        DownloadListCallback listener = new DownloadListCallback() {

            @Override
            public void onDownloadAddConfirm(DownloadRequest request, AddConfirmCallback callback) {
                if (request != null && callback != null) {
                    boolean isImage = false;
                    if (!TextUtils.isEmpty(request.getMimeType()) && request.getMimeType().contains("image/")) {
                        isImage = true;
                    }
                    // Images, and every request while isConfirmDialogShow is false, skip the
                    // rename dialog; here any negative result opens the file-exists dialog,
                    // including -2, which confirmDownload instead reports as no space.
                    if (!isConfirmDialogShow || isImage) {
                        request.setFileName(request.getFileName());
                        request.setMimeType(ByteFormatter.getExtension(request.getPath()));
                        int result = callback.confirm(request);
                        if (result < 0) {
                            downloadExistDialog(context, request, callback);
                        } else {
                            // 没有网络时弹出提示
                            if (result > 0) {
                                if (!ByteFormatter.isNetworkAvailable()) {
                                    showToast(context);
                                }
                                EventUtil.post(6012);
                            }
                        }
                    } else {
                        confirmDownload(context, request, callback);
                    }
                }
            }

            @Override
            public void onDownloadNetworkConfirm(final DownloadBean bean, final NetworkConfirmCallback callback) {
                if (bean != null && callback != null) {
                    // 确认是否在当前网络下下载
                    confirmNetwork(context, bean, callback);
                }
            }

            @Override
            public void onDownloadStatusChanged(final DownloadBean bean) {
                // Only successful, visible downloads are announced; Android packages (a MIME type
                // containing application/vnd.android) are skipped.
                if (bean.getStatus() == DownloadBean.STATUS_SUCCESS && !bean.isHidden()) {
                    // 如果是android的安装包不显示下载完成
                    if(bean.getMimeType() != null && bean.getMimeType().contains("application/vnd.android")){
                        return;
                    }

                    // 显示完成提示
                    if(RemoteConfig.getInstance().getString2("download_complete_type").equals("B")){
                        EventUtil.post(6015, bean);
                    }else{
                        if(DownloadCompleteToast.downloadCompleteToast == null && ActivityUtil.isActivityAlive(context)){
                            try {
                                DownloadCompleteToast.getInstance(context).show(bean);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    // On API levels above 29, the finished file, given as a file URI, is passed
                    // with its path and name to FileUtil.copyPrivateToDownload on the executor;
                    // errors are only logged.
                    if(Build.VERSION.SDK_INT > 29){
                        Runnable copyDownFileRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    File file = new File(new URI(bean.getFileUri()));
                                    FileUtil.copyPrivateToDownload(AppRuntime.get().context, file.getAbsolutePath(), file.getName(), bean);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        };
                        BrowserApplication.executor.execute(copyDownFileRunnable);
                    }
                }
            }

        };
        // The tag is the context's hash code as a string, so listeners built for the same context
        // carry the same tag.
        return listener.setTag(String.valueOf(context.hashCode()));
    }

    /**
     * Asks whether to continue on the current network; closing the dialog any way other than
     * Continue cancels the task, because confirmed stays false.
     */
    public static void confirmNetwork(final Context context, final DownloadBean bean, final NetworkConfirmCallback callback) {
        ACustomDialog.Builder builder = new ACustomDialog.Builder(context);
        builder.setDismissListener(new ACustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!callback.confirmed) {
                    if (callback.task != null) {
                        try {
                            callback.task.cancel();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                isConfirmDialogShow = true;
            }
        });
        builder.setMessage(R.string.download_network_confirm);
        builder.setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(ACustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.base_continue, new ACustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(ACustomDialog dialog) {
                if (callback.task != null) {
                    try {
                        // confirmed is set before resuming so the dismissal that follows does not
                        // cancel the task; with a null task nothing is resumed or cancelled.
                        callback.confirmed = true;
                        callback.task.resume();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
                // When nothing has been downloaded yet, event 6012 is posted after the task
                // resumes.
                if (bean.getDownloadedBytes() == 0) {
                    showToast(context);
                    EventUtil.post(6012);
                }
            }
        });
        ACustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Refreshes the path label of the tracked confirm dialog from the current download setting; it
     * does nothing when no dialog is tracked or the dialog has no path view.
     */
    public static void updateDownloadPath(){
        if(customDialog != null && customDialog.getContentView() != null){
            TextView downloadPath = (TextView) customDialog.getContentView().findViewById(R.id.xs);
            if(downloadPath != null){
                downloadPath.setText(BrowserSettings.getDownloadPath().getAbsolutePath());
            }
        }
    }

    public static void downloadByThirdPartyDownloader(Context context, String s){
        try{
            if(context != null && !TextUtils.isEmpty(s)){
                // Uses the first installed entry of RedirectConfig.appMap in the map's iteration
                // order, with the key as package and the value as activity class; any exception,
                // including one from starting the activity, is only logged.
                String packageName = null;
                String className = null;
                // 是否存在于列表中
                for (Map.Entry<String, String> entry : RedirectConfig.appMap.entrySet()) {
                    // 是否已安装
                    if (DeviceUtil.isAppInstalled(entry.getKey())) {
                        packageName = entry.getKey();
                        className = entry.getValue();
                        break;
                    }
                }

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName(packageName, className);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(s));

                context.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 是否存在第三方下载工具
    public static HashMap<String, String> getThirdPartyDownloader(){
        // 是否存在于列表中
        HashMap returnData = new HashMap<>();
        PackageInfo packageInfo = null;
        Context context = AppRuntime.get().context;
        // Returns details of the first appMap entry whose package is installed, matched
        // case-insensitively against the installed list, which is fetched again for each entry.
        // The raw map stores a CharSequence label under appName and a Drawable under icon beside
        // the String package and class, so readers convert or cast those two. Returns null when no
        // entry is installed.
        for (Map.Entry<String, String> entry : RedirectConfig.appMap.entrySet()) {
            packageInfo = null;
            String key = entry.getKey();
            PackageManager packageManager = AppRuntime.get().context.getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            if (installedPackages != null) {
                for (int i = 0; i < installedPackages.size(); i++) {
                    String packageName = installedPackages.get(i).packageName;
                    if (packageName.equalsIgnoreCase(key) || packageName.equalsIgnoreCase(key)) {
                        packageInfo = installedPackages.get(i);
                        break;
                    }
                }
            }
            if (packageInfo != null) {
                returnData.put("package", entry.getKey());
                returnData.put("class", entry.getValue());
                returnData.put("appName", packageInfo.applicationInfo.loadLabel(context.getPackageManager()));
                returnData.put("icon", packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                return returnData;
            }
        }
        return null;
    }
}
