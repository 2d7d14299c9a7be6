/*
 * Download settings screen whose rows read and write BrowserSettings: the download folder, the
 * number of parallel tasks, the third-party downloader and the resource sniffer. initView fills
 * each row from the stored values and hooks up the two switches, and onResume refreshes the folder
 * text after the folder picker returns. onClick, wired by the generated binder, handles back, the
 * folder picker behind a storage permission request, the task-count dialog and the two toggles.
 * The task count is kept as a zero-based index and is shown and applied plus one.
 */
package com.sysazo.browser.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DeviceUtil;
import app.settings.BrowserSettings;
import app.redirect.RedirectConfig;
import app.core.download.DownloadManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.activity.download.DSelectFileActivity;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.InDialogListItem;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.downloader.DownloadConfig;
import com.suke.widget.SwitchButton;

import java.util.Map;

import phx.hot.browser.R;

public class ADownloadConfigActivity extends ABaseActivity {

    @Bind(R.id.zc) public TextView tv_title_settings;
    @Bind(R.id.jt) public ImageView iv_back_settings;
    @Bind(R.id.jc) public SettingsItemView item_settings_view_download_path;//下载路径
    @Bind(R.id.jd) public SettingsItemView item_settings_view_download_task_num;//下载任务数
    @Bind(R.id.jf) public SettingsItemView item_settings_view_external_download;//使用第三方下载工具下载
    @Bind(R.id.jj) public SettingsItemView item_settings_view_video_sniffer;//开启资源嗅探器

    @Override
    public int getLayoutResId() {
        return R.layout.ab;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }


    @Override
    public void initView(View view) {

        // Four choices; a stored index of 0 to 3 shows as 1 to 4, so a stored 2 displays "3".
        String[] temp = {"1", "2", "3", "4"};
        item_settings_view_download_task_num.setItemChildArray(temp);

        item_settings_view_download_path.setSubText(BrowserSettings.getDownloadPath().getAbsolutePath());
        // Writes the value read from the getter back through the setter before it is displayed.
        BrowserSettings.setDownloadTaskNum(BrowserSettings.getDownloadTaskNum());
        item_settings_view_download_task_num.setDescTxt(String.valueOf(BrowserSettings.getDownloadTaskNum() + 1));

        tv_title_settings.setText(R.string.base_download);
        item_settings_view_external_download.changeSelectStatus(BrowserSettings.isThirdPartyDownloader());
        // Flipping a switch writes the setting straight away; row clicks in onClick toggle the
        // same setting and then sync the switch.
        item_settings_view_external_download.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setThirdPartyDownloader(isChecked);
            }
        });
        item_settings_view_video_sniffer.changeSelectStatus(BrowserSettings.isResourceSnifferEnabled());
        item_settings_view_video_sniffer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                BrowserSettings.setResourceSniffer(isChecked);
            }
        });

        // 遍历Map
        for (Map.Entry<String, String> entry : RedirectConfig.appMap.entrySet()) {
            String pkg = entry.getKey();
            String clsName = entry.getValue();
            // The external-download row is made visible when DeviceUtil.isAppInstalled returns true
            // for any package in RedirectConfig.appMap. It is never hidden here, so otherwise the
            // layout's visibility applies.
            boolean downloadApp = DeviceUtil.isAppInstalled(pkg);
            if(downloadApp) {
                item_settings_view_external_download.setVisibility(View.VISIBLE);
            }
        }

        // 10.0以上不显示下载路径
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            item_settings_view_download_path.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the path on every resume so that a folder chosen in DSelectFileActivity is
        // shown on return.
        if(item_settings_view_download_path != null) {
            item_settings_view_download_path.setSubText(BrowserSettings.getDownloadPath().getAbsolutePath());
        }
    }

    @OnClick({R.id.jt, R.id.jc, R.id.jd, R.id.jf, R.id.jj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jt://返回
                finish();
                break;
            case R.id.jc: {
                // The picker opens only after both storage permissions are granted; a denial
                // leaves the screen unchanged.
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionUtil.requestPermission(this, permissions, new PermissionUtil.PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(ADownloadConfigActivity.this, DSelectFileActivity.class));
                    }
                    @Override
                    public void onDenied() {
                    }
                });
            }
            // The case ends here; without this break it would fall through into the task-count
            // dialog.
            break;
            case R.id.jd://下载任务数
            {
                ACustomDialog.Builder builder = new ACustomDialog.Builder(this);
                builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                // Dialog rows come from the row's child array under the key download_task_num, and
                // the chosen item's id is treated as the zero-based index.
                builder.setRecyclerData(item_settings_view_download_task_num.getItemChildList("download_task_num"), new ACustomDialog.OnItemClick() {
                    @Override
                    public void onItemClick(InDialogListItem item) {
                        // Picking "3" gives id 2: 2 is stored, "3" is shown and 3 becomes the
                        // running task count.
                        int id = item.getId();
                        BrowserSettings.setDownloadTaskNum(id);
                        item_settings_view_download_task_num.setDescTxt(String.valueOf(id + 1));

                        //重置任务数
                        DownloadManager manager = DownloadManager.getInstance();
                        DownloadConfig config = manager.config;
                        // With no loaded config only the setting changes; otherwise the new count
                        // is set and UpdateConfigTask runs on the manager's executor rather than
                        // on this thread.
                        if (config != null) {
                            config.taskNum = id + 1;
                            manager.executor.execute(new DownloadManager.UpdateConfigTask(manager));
                        }
                    }
                });
                builder.create().show();
            }
            break;
            case R.id.jf://使用第三方下载工具下载
                // Flips the stored flag, then sets the switch from the stored value so the two
                // agree.
                BrowserSettings.setThirdPartyDownloader(!BrowserSettings.isThirdPartyDownloader());
                item_settings_view_external_download.changeSelectStatus(BrowserSettings.isThirdPartyDownloader());
                break;
            case R.id.jj://开启资源嗅探器
                BrowserSettings.setResourceSniffer(!BrowserSettings.isResourceSnifferEnabled());
                item_settings_view_video_sniffer.changeSelectStatus(BrowserSettings.isResourceSnifferEnabled());
                break;
        }
    }
}
