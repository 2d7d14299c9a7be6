/*
 * Builds the screen from the intent's bean list, choosing a three-column image grid or a
 * FileAdapter list from the first bean's MIME type, with both adapters reading the shared
 * downloadBeans list. The editMode field and each bean's selected flag hold the edit state:
 * onItemTap flips selections or opens files, refreshSelectionState brings the adapter and bottom
 * buttons into line with them, and onBackPressed leaves edit mode and clears every selection.
 * Rename and delete run through confirmation dialogs that update DownloadManager, the files on
 * disk, the list and an event.
 */
package com.sysazo.browser.activity.download;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.DeviceUtil;
import app.core.download.DownloadManager;
import app.download.listeners.DownloadEditModeListener;
import app.download.listeners.DownloadSelectAllListener;
import app.gallery.layout.ColumnWidthCalculator;

import com.sysazo.browser.activity.gallery.GalleryActivity;
import com.sysazo.browser.activity.gallery.adapter.DownloadImageGirdAdapter;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.downloader.DownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.core.download.ByteFormatter;
import phx.hot.browser.R;

/**
 * The finished downloads of one kind (intent extras "info" and "title"): images as a grid, other
 * files as a list. A tap opens a file; edit mode (title bar right button) selects files to share,
 * rename or delete.
 */
public class DownloadListFileActivity extends ABaseActivity {

    public long lastClickTime;
    /**
     * Read by onItemTap, FileAdapter and refreshSelectionState; onBackPressed is where it is
     * cleared.
     */
    public boolean editMode;
    /**
     * Starts as an empty list, so a missing "info" extra gives an empty screen rather than null;
     * the adapters read this same list, so confirmDelete changes it in place instead of replacing
     * it.
     */
    public List<DownloadBean> downloadBeans = new ArrayList<>();
    /**
     * Either a DownloadImageGirdAdapter or a FileAdapter; instanceof checks on it choose between
     * image and file behaviour.
     */
    public BaseAdapter adapter;
    public ImageView iv_tool_bar_left;
    public View ly_download_bottom_bar;
    /**
     * Whichever of the grid and the list is shown, so taps and padding are handled the same way
     * for both.
     */
    public AbsListView lv_download_list;
    public TextView tv_share;
    public TextView tv_rename;
    public TextView tv_delete;

    @Override
    public int getLayoutId() {
        return R.layout.download_list_file;
    }

    @Override
    public void initView(View view) {
        ArrayList<DownloadBean> beans = getIntent().getParcelableArrayListExtra("info");
        if (beans != null) {
            downloadBeans = beans;
        }
        ((TextView) findViewById(R.id.zc)).setText(getIntent().getStringExtra("title"));
        iv_tool_bar_left = findViewById(R.id.jt);
        ly_download_bottom_bar = findViewById(R.id.oj);
        tv_share = findViewById(R.id.download_share);
        tv_rename = findViewById(R.id.download_rename);
        tv_delete = findViewById(R.id.xh);
        ImageView editButton = findViewById(R.id.lf);
        editButton.setImageResource(R.drawable.btn_toolbar_delete);
        // The edit button starts disabled when there is nothing to edit.
        editButton.setEnabled(!downloadBeans.isEmpty());
        editButton.setOnClickListener(new DownloadEditModeListener(this));
        iv_tool_bar_left.setOnClickListener(new DownloadSelectAllListener(this));
        findViewById(R.id.a07).setVisibility(downloadBeans.isEmpty() ? View.VISIBLE : View.GONE);

        // Only the first bean's MIME type decides the layout, so a mixed list that starts with an
        // image is shown as a grid; an empty list or a null type gives the file list.
        boolean images = !downloadBeans.isEmpty() && downloadBeans.get(0).getMimeType() != null
                && downloadBeans.get(0).getMimeType().startsWith("image");
        GridView grid = findViewById(R.id.download_image_grid);
        ListView list = findViewById(R.id.download_file_list);
        if (images) {
            ColumnWidthCalculator calculator = new ColumnWidthCalculator();
            // The column count is set before computeColumnWidth runs, and columnWidth is read only
            // after it, to size the grid.
            calculator.columnCount = 3;
            calculator.computeColumnWidth(this);
            grid.setColumnWidth(calculator.columnWidth);
            DownloadImageGirdAdapter gridAdapter = new DownloadImageGirdAdapter();
            // The grid adapter gets the same list reference, so removals made later in
            // confirmDelete reach it when it is redrawn.
            gridAdapter.items = downloadBeans;
            adapter = gridAdapter;
            grid.setAdapter(gridAdapter);
            lv_download_list = grid;
            // The view that was not chosen is hidden, so only one of the two takes the screen.
            list.setVisibility(View.GONE);
        } else {
            adapter = new FileAdapter();
            list.setAdapter(adapter);
            lv_download_list = list;
            grid.setVisibility(View.GONE);
        }
        // Both views pass the adapter position to onItemTap, which indexes downloadBeans directly,
        // so list order and adapter order must stay the same.
        lv_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                onItemTap(position);
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share button is enabled by refreshSelectionState only when exactly one bean
                // is selected; the file path handed on is the path part of the bean's URI.
                DownloadBean bean = firstSelected();
                CommonUtil.shareDownload(DownloadListFileActivity.this, bean.getFileName(),
                        Uri.parse(bean.getUri()).getPath(), bean.getMimeType());
            }
        });
        tv_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename(firstSelected());
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    /**
     * In edit mode a tap flips that bean's selection and refreshes the buttons; otherwise an image
     * opens in GalleryActivity with the whole list and the tapped position, and any other file
     * opens through the intent ByteFormatter builds.
     */
    void onItemTap(int position) {
        DownloadBean bean = downloadBeans.get(position);
        if (editMode) {
            bean.setSelected(!bean.isSelected());
            adapter.notifyDataSetChanged();
            refreshSelectionState(this);
        } else if (adapter instanceof DownloadImageGirdAdapter) {
            Intent intent = new Intent(this, GalleryActivity.class);
            // Copied into a new ArrayList because putParcelableArrayListExtra takes an ArrayList
            // and downloadBeans is declared only as a List.
            intent.putParcelableArrayListExtra("info", new ArrayList<>(downloadBeans));
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            // If the open fails, for example because no app handles the file type, a toast is
            // shown instead of the activity crashing.
            try {
                startActivity(ByteFormatter.buildOpenIntent(this, bean));
            } catch (Exception e) {
                XToast.showToast(R.string.download_open_failed);
            }
        }
    }

    /**
     * Returns the earliest selected bean in list order, or null when none is selected.
     */
    DownloadBean firstSelected() {
        for (DownloadBean bean : downloadBeans) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    /**
     * In edit mode: the select-all button shows whether all are selected; share and rename take
     * exactly one file, delete at least one.
     */
    public static void refreshSelectionState(DownloadListFileActivity activity) {
        // Keeps the grid adapter's own editMode equal to the activity's and redraws only when they
        // differ; FileAdapter needs no copy because it reads the activity's editMode directly.
        if (activity.adapter instanceof DownloadImageGirdAdapter
                && ((DownloadImageGirdAdapter) activity.adapter).editMode != activity.editMode) {
            ((DownloadImageGirdAdapter) activity.adapter).editMode = activity.editMode;
            activity.adapter.notifyDataSetChanged();
        }
        // Outside edit mode only the adapter step above runs, and the button states are left as
        // they are.
        if (!activity.editMode) {
            return;
        }
        int selected = 0;
        for (DownloadBean bean : activity.downloadBeans) {
            if (bean.isSelected()) {
                selected++;
            }
        }
        // Three of three selected marks select-all; an empty list also marks it, since 0 equals 0.
        activity.iv_tool_bar_left.setSelected(selected == activity.downloadBeans.size());
        // With two selected, share and rename are disabled while delete stays enabled; with one
        // selected all three are enabled.
        activity.tv_share.setEnabled(selected == 1);
        activity.tv_rename.setEnabled(selected == 1);
        activity.tv_delete.setEnabled(selected > 0);
    }

    @Override
    public void onBackPressed() {
        // Outside edit mode back behaves normally; inside it, back only leaves edit mode and the
        // screen stays open.
        if (!editMode) {
            super.onBackPressed();
            return;
        }
        editMode = false;
        for (DownloadBean bean : downloadBeans) {
            // Selections are cleared before the refresh so no check is drawn afterwards;
            // refreshSelectionState then updates only the grid adapter, because editMode is
            // already false.
            bean.setSelected(false);
        }
        refreshSelectionState(this);
        // Needed for FileAdapter, whose rows show checks only while editMode is true;
        // refreshSelectionState redraws only the grid adapter.
        adapter.notifyDataSetChanged();
        iv_tool_bar_left.setImageResource(R.drawable.settings_back_icon);
        lv_download_list.setPadding(0, 0, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.n);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // The bar is hidden only when the animation ends, so it stays visible while the
                // animation plays.
                ly_download_bottom_bar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        ly_download_bottom_bar.startAnimation(animation);
    }

    /**
     * Shows a dialog filled in with the current name; on OK it renames the file in its folder,
     * then the download task, then the bean's name and path, and redraws the list.
     */
    void rename(final DownloadBean bean) {
        View content = View.inflate(this, R.layout.bs, null);
        final TextView nameView = content.findViewById(R.id.xo);
        final EditText nameEdit = content.findViewById(R.id.f9);
        // The inflated layout's TextView is hidden and its EditText shown, so only the editable
        // name is used.
        nameView.setVisibility(View.GONE);
        nameEdit.setVisibility(View.VISIBLE);
        nameEdit.setText(bean.getFileName());
        new ACustomDialog.Builder(this)
                .setTitle(R.string.base_rename)
                .setView(content)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {
                        dialog.dismiss();
                        String name = nameEdit.getText().toString().trim();
                        String path = Uri.parse(bean.getUri()).getPath();
                        // An empty trimmed name or a failed file rename leaves the task, bean and
                        // list untouched, because the file on disk is renamed before anything else
                        // changes.
                        if (!name.isEmpty() && FileUtil.renameFileName(path, name)) {
                            DownloadManager.getInstance().renameTask(bean.getId(), name, true);
                            bean.setFileName(name);
                            // The new path keeps the old folder: renaming /sdcard/Download/a.jpg
                            // to b.jpg gives /sdcard/Download/b.jpg.
                            bean.setPath(new File(new File(path).getParentFile(), name).getAbsolutePath());
                            adapter.notifyDataSetChanged();
                            EventUtil.post(4030);
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Asks before removing every selected download; a toggle view inside the dialog decides
     * whether the files on disk are deleted too.
     */
    void confirmDelete() {
        View content = View.inflate(this, R.layout.bq, null);
        final View check = content.findViewById(R.id.a06);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state is the only record of this choice, and it is read when
                // Delete is pressed.
                check.setSelected(!check.isSelected());
            }
        });
        new ACustomDialog.Builder(this)
                .setTitle(R.string.download_list_delete_selected_tasks)
                .setView(content)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_delete, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {
                        dialog.dismiss();
                        // The beans to keep are gathered into a new list and then copied back into
                        // downloadBeans, so the list is not changed while it is being iterated and
                        // the adapters keep reading the same list.
                        List<DownloadBean> remaining = new ArrayList<>();
                        for (DownloadBean bean : downloadBeans) {
                            if (!bean.isSelected()) {
                                remaining.add(bean);
                                continue;
                            }
                            // Each selected download is removed from DownloadManager one id at a
                            // time; its file is deleted only while the toggle is selected.
                            DownloadManager.getInstance().delete(new int[]{bean.getId()});
                            if (check.isSelected()) {
                                DeviceUtil.deleteFile(new File(Uri.parse(bean.getUri()).getPath()));
                            }
                        }
                        downloadBeans.clear();
                        downloadBeans.addAll(remaining);
                        EventUtil.post(6009);
                        // Leaves edit mode, which redraws the adapter and hides the bottom bar
                        // with its animation.
                        onBackPressed();
                        // Recomputes the views that depend on the list being empty, as initView
                        // did at the start, now that beans may have been removed.
                        findViewById(R.id.a07).setVisibility(downloadBeans.isEmpty() ? View.VISIBLE : View.GONE);
                        findViewById(R.id.lf).setEnabled(!downloadBeans.isEmpty());
                    }
                })
                .create()
                .show();
    }

    /** The type the download animator listeners take (they do not call it). */
    public interface AnimationCallback {
    }

    /**
     * Rows for files that are not images; every bind reads downloadBeans and editMode from the
     * activity, and each item id is simply its position.
     */
    public class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return downloadBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_list_item, parent, false);
                // Progress and more views are hidden once when a row is inflated; a recycled row
                // keeps that state because no other code here shows them.
                convertView.findViewById(R.id.download_item_progress).setVisibility(View.GONE);
                convertView.findViewById(R.id.download_item_more).setVisibility(View.GONE);
            }
            // Name, size and check are set on every bind, because a recycled row may still show
            // another bean's values.
            DownloadBean bean = downloadBeans.get(position);
            ((TextView) convertView.findViewById(R.id.download_item_name)).setText(bean.getFileName());
            ((TextView) convertView.findViewById(R.id.download_item_status)).setText(ByteFormatter.formatSize(bean.getDownloadedBytes()));
            View check = convertView.findViewById(R.id.download_item_check);
            // The check appears only in edit mode, and its selected state mirrors the bean's
            // selected flag.
            check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            check.setSelected(bean.isSelected());
            return convertView;
        }
    }
}
