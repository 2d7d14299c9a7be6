/*
 * Lets the user walk the device's folders and pick one as the download location. When more than
 * one storage volume exists, initView starts at a list of volume roots; otherwise it starts at the
 * subfolders of FileUtil.getBasePath(). onItemClick goes down a level, onBackPressed goes up or
 * closes the screen, and onClick with the OK id saves currentPath. All three share currentPath,
 * currentFiles and the adapter's files list, and they keep the last two pointing at the same list
 * so a tapped row index matches both.
 */
package com.sysazo.browser.activity.download;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.core.download.DownloadManager;
import app.core.download.DownloadManager.UpdateConfigTask;
import app.download.listeners.DownloadDirChangeListener;
import app.settings.BrowserSettings;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.utils.StorageUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.downloader.DownloadConfig;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phx.hot.browser.R;

/**
 * 下载时选择的文件路径类
 */
public class DSelectFileActivity extends ABaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.x7)
    public TextView tv_cancle;//取消

    @Bind(R.id.od)
    public ListView lv_filepath;//路径列表

    @Bind(R.id.zc)
    public TextView tv_title_settings;//标题

    @Bind(R.id.yl)
    public TextView tv_ok;//确定

    /**
     * Holds the volume roots only in multi-volume mode and stays empty with one volume, so size()
     * > 1 doubles as the mode test. currentFiles == rootFiles (same object) means the root list is
     * on screen.
     */
    public List<File> rootFiles = new ArrayList<>();//用于存放磁盘根目录
    public List<File> currentFiles = new ArrayList<>();//当前目录里所有的子目录
    public FileListAdapter fileAdapter;//文件列表
    //包含内部SD卡与外部SD卡
    public List<StorageUtil.Volume> volumes = null;
    /**
     * Folder being browsed and the one OK saves; null while the volume-root list is shown, in
     * which case OK does nothing.
     */
    public String currentPath;

    @Override
    public int getLayoutId() {
        return R.layout.at;
    }

    @Override
    public void initView(View view) {
        tv_title_settings.setText("/");
        getLayoutInflater();
        volumes = StorageUtil.getVolume(this);
        // With two volumes, say an internal one and an SD card, the list shows their two root
        // folders and currentPath stays null until one is entered.
        if (volumes.size() > 1) {
            for (StorageUtil.Volume volume : volumes) {
                File file = new File(volume.getPath());
                currentFiles.add(file);
            }
            // Same list object, not a copy, so the identity checks in onBackPressed work.
            rootFiles = currentFiles;
        } else {
            //用于存放当前要显示的目录
            currentPath = FileUtil.getBasePath();
            currentFiles = listSubDirectories(currentPath);
        }
        lv_filepath.setOnItemClickListener(this);
        //新建一个适配器
        fileAdapter = new FileListAdapter(currentFiles);
        lv_filepath.setAdapter(fileAdapter);
    }

    //返回上一级目录，已在根目录时关闭页面
    @Override
    public void onBackPressed() {
        File oldParentFile = null;
        String oldCurrentPath = null;
        // The parent is computed only when a folder is open; at the root list both values stay
        // null, which sends the code below to finish().
        if (!TextUtils.isEmpty(currentPath)) {
            oldCurrentPath = new File(currentPath).getParent();
            oldParentFile = new File(currentPath).getParentFile();
        }
        // Multi-volume mode closes when already at the root list, and single-volume mode closes at
        // the base path. Either way, the checks here ensure oldCurrentPath is non-null past this
        // point.
        if (rootFiles.size() > 1) {
            if (oldCurrentPath != null && oldParentFile != null && currentFiles != rootFiles) {

            } else {
                finish();
                return;
            }
        } else {
            if (oldCurrentPath != null && oldParentFile != null && !currentPath.equals(FileUtil.getBasePath())) {

            } else {
                finish();
                return;
            }

        }
        // Leaving a volume root in multi-volume mode returns to the root list instead of that
        // root's parent folder.
        if (rootFiles.size() > 1 && (isInternalVolumePath(currentPath) || isRemovableVolumePath(currentPath))) {
            currentFiles = rootFiles;
            fileAdapter.files = currentFiles;
            fileAdapter.notifyDataSetChanged();
        }
        // Any other folder moves up one level, e.g. from .../Download to its parent, and the
        // parent's subfolders are listed.
        if (!isInternalVolumePath(currentPath) && !isRemovableVolumePath(currentPath)) {
            currentPath = oldCurrentPath;
            currentFiles = listSubDirectories(currentPath);
            fileAdapter.files = currentFiles;
            fileAdapter.notifyDataSetChanged();
        }
        // oldCurrentPath is non-null here, since the null cases returned above.
        if (oldCurrentPath.equals(FileUtil.getBasePath()) || isRemovableVolumePath(currentPath) || isInternalVolumePath(currentPath)) {
            tv_title_settings.setText("/");
        } else {
            tv_title_settings.setText(oldParentFile.getName());
        }
        // Back at the list of volume roots no folder is chosen, as at the start: OK does nothing.
        if (currentFiles == rootFiles) {
            currentPath = null;
        }
    }

    @Override
    public void initListener() {
    }

    //事件点击
    @OnClick({R.id.x7, R.id.jt, R.id.yl})
    public void onClick(View view) {
        if (view.getId() == R.id.x7) {//点击关闭
            finish();
        } else if (view.getId() == R.id.jt) {//返回
            onBackPressed();
        } else if (view.getId() == R.id.yl && !TextUtils.isEmpty(currentPath)) {//确定按钮
            File file = new File(currentPath);
            // A folder that no longer exists is not saved, but the screen still closes.
            if (file.exists()) {
                BrowserSettings.setDownloadPath(currentPath);
                DownloadManager manager = DownloadManager.getInstance();
                DownloadConfig config = manager.config;
                // The new path goes into the live downloader config, and an UpdateConfigTask is
                // queued on the manager's executor rather than run on this thread.
                if (config != null) {
                    config.savePath = currentPath;
                    manager.executor.execute(new UpdateConfigTask(manager));
                }
                DownloadUtil.updateDownloadPath();
            }
            finish();
        }
    }

    //条目点击
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reads the row from the adapter here but from currentFiles below; both refer to the same
        // list, because initView and every navigation step set them together.
        if (fileAdapter.files.get(i).isDirectory()) {
//			取出用户所点击的那个路径
            String path = fileAdapter.files.get(i).getAbsolutePath();
            // A removable volume root is not entered. Instead a confirm dialog is shown, and its
            // OK button hands the path to DownloadDirChangeListener, leaving this screen's state
            // unchanged.
            if (isRemovableVolumePath(path)) {
                ACustomDialog.Builder builder = new ACustomDialog.Builder(this);
                builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                builder.setTitle("");
                builder.setMessage(R.string.dialog_choice_download_sdcard_warning);
                builder.setPositiveButton(R.string.settings_dialog_ok, new DownloadDirChangeListener(this, path));
                builder.create().show();
            } else {
                currentPath = currentFiles.get(i).getAbsolutePath();
                tv_title_settings.setText(currentFiles.get(i).getName());
                currentFiles = listSubDirectories(currentPath);
                fileAdapter.files = currentFiles;
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 列出子目录
     *
     * @param rootPath 根目录路径
     */
    public final List<File> listSubDirectories(String rootPath) {
        // Returns null when FileUtil throws; the adapter's getCount treats null as an empty list.
        List<File> dirs = null;
        try {
            dirs = FileUtil.getFileListByDirPath(rootPath, new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    // Only visible folders are listed; plain files and hidden entries are dropped.
                    if (!pathname.isHidden() && pathname.isDirectory()) {
                        return true;
                    } else
                        return false;
                }
            });
        } catch (Exception e) {
            LogUtil.print(e);
        }
        return dirs;
    }

    /**
     * 文件列表适配器
     */
    public class FileListAdapter extends BaseAdapter {
        public List<File> files;

        public FileListAdapter(List<File> files) {
            this.files = files;
        }

        //列表中元素的总个数
        @Override
        public int getCount() {
            return files == null ? 0 : files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            View view;
            // Reuses a recycled row view when the list passes one, inflating only for new rows.
            if (convertView == null) {
                view = ResourceUtil.inflate(R.layout.em);
            } else {
                view = convertView;
            }
            TextView tv_filename = (TextView) view.findViewById(R.id.y0);
            String path = files.get(position).getAbsolutePath();
            // Root rows get a label in place of their folder name. The internal root shows
            // download_phone_root, and a removable root shows a name from StorageUtil.SDCardMap.
            if (isPhoneRoot(DSelectFileActivity.this, path)) {
                tv_filename.setText(R.string.download_phone_root);
            } else if (isRemovableVolumePath(path)) {
                String name = files.get(position).getName();
                String displayName = name;
                try {
                    HashMap<Integer, String> map = StorageUtil.SDCardMap;
                    if (map != null) {
                        // Matches the folder name against the map's values. Key 0 gives the plain
                        // sdcard_name text, and key 2 gives that text followed by " 2". If several
                        // values match, the last one seen wins; any exception keeps the raw folder
                        // name.
                        for (Map.Entry<Integer, String> entry : (map.entrySet()) != null ? map.entrySet() : new HashMap<Integer, String>().entrySet()) {
                            if (TextUtils.equals(name, entry.getValue())) {
                                String sdCardRoot = ResourceUtil.getString(R.string.sdcard_name);
                                if (entry.getKey() == 0) {
                                    displayName = sdCardRoot;
                                } else {
                                    displayName = sdCardRoot + " " + entry.getKey();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_filename.setText(displayName);
            } else {
                tv_filename.setText(files.get(position).getName());
            }
            return view;
        }
    }

    /**
     * Same test as isInternalVolumePath, in static form taking the activity.
     */
    public static boolean isPhoneRoot(DSelectFileActivity activity, String path) {
        if (activity.isInternalVolumePath(path)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact string match against each volume's path, so only a volume's root folder counts, not
     * folders inside it. path must be non-null; with no volumes loaded the answer is false.
     */
    public final boolean isRemovableVolumePath(String path) {
        if (volumes != null) {
            for (StorageUtil.Volume volume : volumes) {
                if (path.equals(volume.getPath()) && volume.isRemovable())
                    return true;
            }
        }
        return false;
    }

    /**
     * Same match as isRemovableVolumePath, but for volumes that are not removable.
     */
    public final boolean isInternalVolumePath(String path) {
        if (volumes != null) {
            for (StorageUtil.Volume volume : volumes) {
                if (path.equals(volume.getPath()) && !volume.isRemovable())
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onEvent(EventInfo info) {

    }
}
