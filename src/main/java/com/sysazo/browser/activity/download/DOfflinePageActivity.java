/*
 * Lists the offline web pages saved as .mht files, grouped under sticky headers by modification
 * date, and lets the user open, share, rename, inspect or delete them, one at a time or in a
 * multi-select edit mode. LoadOfflinePagesTask first moves .mht files from the webpage folder into
 * the offline folder, then wraps each offline file in an OfflinePageItem and hands the list to the
 * main thread. The adapter reads offlinePages and editMode directly, so every path that changes
 * either one calls notifyDataSetChanged afterwards. initView dereferences the @Bind fields, so the
 * view binder must have filled them before it runs.
 */
package com.sysazo.browser.activity.download;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.DeviceUtil;
import app.download.listeners.OfflineSelectAllListener;
import app.download.listeners.OfflineEditModeListener;
import app.download.listeners.FileModifiedComparator;
import lib.core.download.ByteFormatter;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.DateUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.AMenuDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phx.hot.browser.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 已下载的离线页面
 */
public class DOfflinePageActivity extends ABaseActivity {

    //顶部栏
    @Bind(R.id.zc)
    public TextView tv_download_title;
    /**
     * Not bound by ButterKnife; initView finds it with findViewById. In edit mode its selected
     * state shows whether every page is selected.
     */
    public ImageView backButton;
    public ImageView deleteButton;//删除
    //中间部分
    @Bind(R.id.oc)
    public StickyListHeadersListView lv_download_list;//离线页面列表
    @Bind(R.id.a07)
    public View v_download_empty;//空提示
    @Bind(R.id.oj)
    public LinearLayout ly_download_bottom_bar;//底部布局
    @Bind(R.id.xg)
    public TextView tv_delete_cancel;      //取消
    @Bind(R.id.xh)
    public TextView tv_delete_confirm;     //完成

    public long lastRefreshTime = 0;
    /**
     * Backing list for the adapter. The load task and deleting the selected pages both swap in a
     * new list on the main thread.
     */
    public List<OfflinePageItem> offlinePages = new ArrayList<>();
    /**
     * Created once in initView; its callbacks read offlinePages and editMode on every call, so
     * they always reflect the current list.
     */
    public OfflinePageAdapter adapter;
    /**
     * Keeps initView from starting a second load; reloads after a rename use a separate task that
     * is not stored here.
     */
    public DOfflinePageActivity.LoadOfflinePagesTask loadTask;

    /**
     * Read by the row click handler, the adapter's row animation and onBackPressed; onBackPressed
     * is the only place in this class that clears it.
     */
    public boolean editMode = false;//是否编辑模式

    @Override
    public int getLayoutId() {
        return R.layout.ad;
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public void initView(View view) {

        tv_download_title.setText(R.string.download_offlinepage_title);
        backButton = (ImageView) findViewById(R.id.jt);
        deleteButton = (ImageView) findViewById(R.id.lf);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setImageResource(R.drawable.btn_toolbar_delete);

        /**listview list*/
        adapter = new OfflinePageAdapter(DOfflinePageActivity.this);
        lv_download_list.setAdapter(adapter);


        lv_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // In edit mode a tap only flips that page's selection and recomputes the
                // select-all and confirm states. Otherwise it returns to the browser screen and
                // posts event 4003 with the page's file: URI.
                if (editMode) {
                    offlinePages.get(position).selected = !offlinePages.get(position).selected;
                    refreshSelectionState(DOfflinePageActivity.this);
                    adapter.notifyDataSetChanged();
                } else {
                    OfflinePageItem item = offlinePages.get(position);
                    Intent intent = new Intent(DOfflinePageActivity.this, BrowserActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing BrowserActivity in the task to
                    // the front and finishes the activities above it, instead of stacking a new
                    // copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    if (item != null && item.file != null) {
                        // The event is posted only when the item has a file, and only after
                        // BrowserActivity has been started.
                        EventUtil.post(4003, Uri.fromFile(item.file).toString());
                    }
                }
            }
        });

        // The load runs in the background, so the list stays empty until onPostExecute swaps in
        // the result.
        if (loadTask == null) {
            loadTask = new DOfflinePageActivity.LoadOfflinePagesTask();
            loadTask.execute();
        }

        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only has an effect in edit mode. There, onBackPressed clears every
                // selection and hides the bottom bar instead of closing the screen.
                if (editMode) {
                    onBackPressed();
                }
            }
        });
        tv_delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteSelected(DOfflinePageActivity.this);
            }
        });

        //编辑
        if (backButton != null && deleteButton != null) {
            backButton.setOnClickListener(new OfflineSelectAllListener(this));
            deleteButton.setOnClickListener(new OfflineEditModeListener(this));

            // When this runs on the main thread, the load task has not delivered its result yet.
            // The list is therefore normally still empty and the button starts disabled;
            // onPostExecute enables it once pages exist.
            if (adapter != null && adapter.getCount() > 0) {
                deleteButton.setEnabled(true);
            } else {
                deleteButton.setEnabled(false);
            }
        }
    }

    /**
     * Recomputes two toolbar states from offlinePages and does nothing outside edit mode.
     * backButton is selected only when every page is selected, which is also true for an empty
     * list; tv_delete_confirm is enabled when at least one page is selected. Example: three pages
     * with two selected give an unselected back button and an enabled confirm button.
     */
    public static void refreshSelectionState(DOfflinePageActivity activity) {
        if (activity.editMode) {
            boolean allSelected = true;
            for (OfflinePageItem item : activity.offlinePages) {
                if (!item.selected) {
                    allSelected = false;
                    break;
                }
            }
            if (allSelected) {
                activity.backButton.setSelected(true);
            } else {
                activity.backButton.setSelected(false);
            }

            boolean hasSelected = false;
            for (OfflinePageItem item : activity.offlinePages) {
                if (item.selected) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected) {
                activity.tv_delete_confirm.setEnabled(true);
            } else {
                activity.tv_delete_confirm.setEnabled(false);
            }
        }
    }

    /**
     * delete选中的内容
     */
    public final void deleteSelectedPages() {
        // Asks for confirmation first; cancelling leaves both the files and the selections
        // untouched.
        new ACustomDialog.Builder(this)
                .setTitle(R.string.delete_select_file)
                .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {
                        if (offlinePages != null) {
                            List<OfflinePageItem> items = new ArrayList<>();
                            // Files of selected pages are deleted at once, while unselected pages
                            // are copied into a new list, so offlinePages itself is not modified
                            // during the loop.
                            for (OfflinePageItem item : offlinePages) {
                                if (item.selected) {
                                    FileUtil.deleteFile(item.file.toString());
                                } else {
                                    items.add(item);
                                }
                            }
                            dialog.dismiss();
                            // The new list is swapped in 500 ms after the dialog closes, through
                            // the decor view's handler. Until then the adapter still shows the old
                            // list, including pages whose files are already gone.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    offlinePages = items;

                                    //如果list空
                                    if (DeviceUtil.isListEmpty(offlinePages)) {
                                        // This check must run before onBackPressed, which sets
                                        // editMode to false and would otherwise skip showing the
                                        // empty hint.
                                        if (editMode) {
                                            //显示空提示
                                            v_download_empty.setVisibility(View.VISIBLE);
                                            //关闭编辑按钮
                                            deleteButton.setEnabled(false);
                                        }

                                    }
                                    // Here onBackPressed leaves edit mode, clearing selections and
                                    // hiding the bottom bar; if edit mode were already off, it
                                    // would finish the activity instead.
                                    onBackPressed();
                                    adapter.notifyDataSetChanged();

                                }
                            }, 500);
                        }
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .create()
                .show();
    }



    /**
     * Raw AsyncTask: doInBackground returns a List<OfflinePageItem>, which onPostExecute casts
     * back. The result is never null, but it can be partial or empty when sorting or wrapping
     * throws.
     */
    public class LoadOfflinePagesTask extends AsyncTask {


        @Override
        public List<OfflinePageItem> doInBackground(Object[] params) {

            List<File> allFiles;
            // Filled on the background thread and handed to the adapter in onPostExecute.
            List<OfflinePageItem> pages = new ArrayList<>();

            try {

                String path = FileUtil.getOfflinePath();
                // Migration step: any .mht files still in the webpage folder are copied into the
                // offline folder under the same name, and then the whole webpage folder is
                // deleted. A failure here is only printed, and the listing below still runs.
                allFiles = FileUtil.getSuffixFile(FileUtil.getWebpagePath(), ".mht"); //先从webpage中读取
                if (allFiles.size() > 0) {
                    for (File file : allFiles) {
                        DeviceUtil.copyFile(file, new File(path + File.separatorChar + file.getName()));
                    }
                    DeviceUtil.deleteDirectory(new File(FileUtil.getWebpagePath()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            allFiles = FileUtil.getSuffixFile(FileUtil.getOfflinePath(), ".mht"); //读取offline
            try {
                // The order comes from FileModifiedComparator. StickyListHeadersListView starts a
                // new header whenever the header id changes between neighbouring rows, so this
                // order decides how the date groups form.
                Collections.sort(allFiles, new FileModifiedComparator(this));
                for (File file : allFiles) {
                    OfflinePageItem item = new OfflinePageItem();
                    item.file = file;
                    // Every loaded page starts unselected, so any reload also drops the current
                    // selection.
                    item.selected = false;
                    pages.add(item);
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
            return pages;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // If ActivityUtil reports that the activity is no longer alive, the result is dropped
            // and no views are touched.
            if (!ActivityUtil.isActivityAlive(DOfflinePageActivity.this)) {
                return;
            }
            // The old list is replaced as a whole, so items held by menus or dialogs opened before
            // a reload no longer belong to offlinePages.
            offlinePages = (List<OfflinePageItem>) result;
            // Both branches notify the adapter.
            if (offlinePages == null || offlinePages.size() <= 0) {
                // An empty result disables deleteButton and shows the empty hint; a non-empty one
                // does the reverse.
                deleteButton.setEnabled(false);
                v_download_empty.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setEnabled(true);
                v_download_empty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * One row of the list: the .mht file plus its selection flag for edit mode. It does not
     * override equals, so List.remove matches it by identity.
     */
    public class OfflinePageItem {
        /**
         * 文件
         */
        public File file;
        /**
         * 是否选择
         */
        public boolean selected = false;
    }

    /*
     * adapter
     */
    public class OfflinePageAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        /**
         * The distance each row's content is shifted outside edit mode; the sign flips in
         * right-to-left layouts.
         */
        public final float translationOffset = ResourceUtil.getDimension(R.dimen.fg);
        //本地引用的context参数
        public Context context;

        public OfflinePageAdapter(Context context) {
            super();
            //把context赋给本地的引用
            this.context = context;
        }

        @Override
        public int getCount() {
            if (offlinePages == null || offlinePages.size() == 0) {
                return 0;
            }
            return offlinePages.size();
        }

        @Override
        public Object getItem(int position) {
            return offlinePages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever a page before them is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OfflinePageViewHolder holder = null;
            // View-holder recycling: a new row is inflated and bound once, and later calls reuse
            // the holder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(DOfflinePageActivity.this).inflate(R.layout.ei, null);
                holder = new OfflinePageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OfflinePageViewHolder) convertView.getTag();
            }
            // The page is read without a bounds check, so position must lie within offlinePages.
            OfflinePageItem item = offlinePages.get(position);
            if (item != null && item.file != null) {
                holder.iv_offlinepage_icon.setImageResource(R.drawable.web_defult_icon);
                holder.tv_offlinepage_title.setText(item.file.getName());
                holder.tv_offlinepage_size.setText(FileUtil.getFileSize(item.file));
            }

            LinearLayout ll_offline_list = holder.ll_offline_list;
            // Rows slide between two positions over 200 ms: translation 0 in edit mode, the offset
            // outside it. Each branch starts an animation only when the row is not already at its
            // target, so rebinding a row that did not change does not restart it. A newly inflated
            // row starts at the offset, so in edit mode it slides in from there.
            if (editMode) {
                if (ll_offline_list.getTranslationX() != 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ll_offline_list, "translationX", ll_offline_list.getTranslationX(), 0);
                    animator.setDuration(200);
                    animator.start();
                }
            } else {
                if (ll_offline_list.getTranslationX() == 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ll_offline_list, "translationX", 0, DeviceUtil.isRtl() ? -translationOffset : translationOffset);
                    animator.setDuration(200);
                    animator.start();
                }
            }
            // Recycled views keep the state of the row they last showed, so the selection mark is
            // set on every bind.
            holder.iv_offline_list_item.setSelected(item.selected);

            // A new listener on every bind captures this position and holder, so a recycled row's
            // button acts on the page it currently shows.
            holder.iv_offline_list_more.setOnClickListener(new MoreButtonClickListener(this, position, holder));

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (offlinePages == null) {
                return null;
            }
                DownloadListFragment.HeaderHolder headerHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dp, parent, false);
                    headerHolder = new DownloadListFragment.HeaderHolder(convertView);
                    convertView.setTag(headerHolder);
                } else {
                    headerHolder = (DownloadListFragment.HeaderHolder) convertView.getTag();
                }
                OfflinePageItem item = offlinePages.get(position);

                long hearderid = getHeaderId(position);
                // A header id of 0 shows the downloading label. Any other id shows the date string
                // formatted from the file's modification time, the same string whose hash
                // getHeaderId returned.
                if (hearderid == 0) {
                    headerHolder.tv_date.setText(R.string.download_status_downloading);
                } else {
                    String headerText = DateUtil.getCurrentDate(item.file.lastModified());
                    headerHolder.tv_date.setText(headerText);
                }
                return convertView;
        }

        @Override
        public long getHeaderId(int i) {
            if (offlinePages != null) {
                return DateUtil.getCurrentDate(offlinePages.get(i).file.lastModified()).hashCode();
            } else {
                return 0;
            }
        }

        public class OfflinePageViewHolder {

            @Bind(R.id.l7)
            public ImageView iv_offlinepage_icon;   //网页图标
            @Bind(R.id.yk)
            public TextView tv_offlinepage_title;   //网页标题
            @Bind(R.id.yj)
            public TextView tv_offlinepage_size;    //网页大小

            @Bind(R.id.nt)
            public LinearLayout ll_offline_list;     //list
            @Bind(R.id.l5)
            public ImageView iv_offline_list_item;   //选中
            @Bind(R.id.l6)
            public ImageView iv_offline_list_more;   //更多按钮

            public OfflinePageViewHolder(View view) {
                ButterKnife.bind(this, view);
                //网页编辑
                if (DeviceUtil.isRtl()) {
                    ll_offline_list.setTranslationX(-ResourceUtil.getDimension(R.dimen.fg));
                } else {
                    ll_offline_list.setTranslationX(ResourceUtil.getDimension(R.dimen.fg));
                }
            }
        }

        /**
         * Listener for a row's more button; the position is fixed when getView creates it.
         */
        public class MoreButtonClickListener implements View.OnClickListener {

            public final OfflinePageAdapter adapter;

            public final int position;

            public final OfflinePageAdapter.OfflinePageViewHolder holder;

            public MoreButtonClickListener(OfflinePageAdapter adapter, int position, OfflinePageAdapter.OfflinePageViewHolder holder) {
                this.adapter = adapter;
                this.position = position;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                // Builds a drop-down menu with four labels (share, rename, details and delete),
                // anchored to the row's more button.
                AMenuDialog dialog = new AMenuDialog(adapter.context);
                // The page is read from the activity's adapter at click time, so it is whichever
                // item sits at the captured position at that moment.
                final OfflinePageItem item = (OfflinePageItem) DOfflinePageActivity.this.adapter.getItem(position);
                List<String> list = new ArrayList<>();
                list.add(DOfflinePageActivity.this.getString(R.string.base_share));
                list.add(DOfflinePageActivity.this.getString(R.string.base_rename));
                list.add(DOfflinePageActivity.this.getString(R.string.base_details));
                list.add(DOfflinePageActivity.this.getString(R.string.base_delete));
                dialog.showAsDropDown(holder.iv_offline_list_more, list, new ItemMenuClickListener(this, list, item));
            }

            public class ItemMenuClickListener implements AdapterView.OnItemClickListener {

                public final MoreButtonClickListener moreListener;

                public final List list;

                public final OfflinePageItem item;

                public ItemMenuClickListener(MoreButtonClickListener moreListener, List list, OfflinePageItem item) {
                    this.moreListener = moreListener;
                    this.list = list;
                    this.item = item;
                }

                /**
                 * The chosen entry is matched by comparing its label with the same string
                 * resources, so the four labels must stay distinct for each action to be
                 * reachable.
                 */
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //share
                    if (((String) list.get(position)).equals(DOfflinePageActivity.this.getString(R.string.base_share))) {
                        File file =item.file;
                        String path = file.getAbsolutePath();
                        CommonUtil.shareDownload(DOfflinePageActivity.this, "", path, "*/*");

                        //rename
                    } else if (((String) list.get(position)).equals(DOfflinePageActivity.this.getString(R.string.base_rename))) {
                        File file = item.file;
                        startRename(DOfflinePageActivity.this, file);

                    } else if (((String) list.get(position)).equals(DOfflinePageActivity.this.getString(R.string.base_details))) {
                        File file = item.file;
                        showDetails(DOfflinePageActivity.this, file);

                    } else if (((String) list.get(position)).equals(DOfflinePageActivity.this.getString(R.string.base_delete))) {
                        // Deleting a single page asks for confirmation first; the negative button
                        // only dismisses the dialog.
                        new ACustomDialog.Builder(DOfflinePageActivity.this)
                                .setTitle(R.string.bh_bookmark_delete_title)
                                .setPositiveButton(R.string.base_delete, new DeleteConfirmListener(this))
                                .setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(ACustomDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                }

                /**
                 * delete文件提示
                 */
                public class DeleteConfirmListener implements ACustomDialog.OnDialogClickListener {

                    public final ItemMenuClickListener itemMenuListener;

                    public DeleteConfirmListener(ItemMenuClickListener itemMenuListener) {
                        this.itemMenuListener = itemMenuListener;
                    }

                    @Override
                    public void onClick(ACustomDialog dialog) {
                        dialog.dismiss();
                        FileUtil.deleteFile(itemMenuListener.item.file.getAbsolutePath());
                        DOfflinePageActivity.this.offlinePages.remove(itemMenuListener.item);
                        DOfflinePageActivity.this.adapter.notifyDataSetChanged();
                        if (DOfflinePageActivity.this.offlinePages.isEmpty()) {
                            DOfflinePageActivity.this.v_download_empty.setVisibility(View.VISIBLE);
                            DOfflinePageActivity.this.deleteButton.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static forwarders used by the row menu and the confirm button; each one only calls the
     * matching instance method on the given activity.
     */
    public static void startRename(DOfflinePageActivity activity, File file) {
        activity.showRenameDialog(file);
    }

    public static void showDetails(DOfflinePageActivity activity, File file) {
        activity.showDetailsDialog(file);
    }

    public static void confirmDeleteSelected(DOfflinePageActivity activity) {
        activity.deleteSelectedPages();
    }

    /**
     * 文件重命名
     *
     * @param file
     */
    public final void showRenameDialog(final File file) {
        // Does nothing when the file is null or no longer exists.
        if (file != null && file.exists()) {

            View content = View.inflate(this, R.layout.bs, null);
            final TextView titleView = content.findViewById(R.id.xo);
            final EditText nameEdit = content.findViewById(R.id.f9);
            // Both views start with the full file name, and the cursor is placed at its end.
            nameEdit.setText(file.getName());

            titleView.setText(file.getName());
            nameEdit.setSelection(file.getName().length());

            final ACustomDialog dialog = new ACustomDialog.Builder(this)
                    .setTitle(R.string.base_rename)
                    .setView(content)

                    .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(ACustomDialog dialog) {
                            dialog.dismiss();
                            // Renames only when the trimmed name is non-empty, differs from the
                            // current name and no file with that name exists in the same folder.
                            // Either way a fresh load task then runs, which rebuilds offlinePages
                            // and drops any selection.
                            String newName = nameEdit.getText().toString().trim();
                            if (!TextUtils.isEmpty(newName)) {
                                if (file != null && file.exists() && !TextUtils.isEmpty(newName) && !file.getName().equals(newName)) {
                                    String newFileName = file.getParent() + File.separator + newName;
                                    File newFile = new File(newFileName);
                                    if (!newFile.exists()) {
                                        file.renameTo(newFile);
                                    }
                                }
                            }
                            //refreshUI
                            DOfflinePageActivity.LoadOfflinePagesTask task = new DOfflinePageActivity.LoadOfflinePagesTask();
                            task.execute();
                        }
                    })
                    .setNegativeButton(R.string.base_cancel, null)
                    .create();
            // After 50 ms, if the edit field is visible, the title is clicked programmatically so
            // the name gets selected and the keyboard opens.
            BrowserApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtil.isViewVisible(nameEdit)) {
                        titleView.performClick();
                    }
                }
            }, 50);
            titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Selects only the part before the last dot, so the extension stays. For
                    // page.mht, lastIndexOf gives 4, and the range 0 to 4 selects page. A name
                    // with no dot, or whose only dot is its first character, is selected whole.
                    int dotIndex = nameEdit.getEditableText().toString().lastIndexOf('.');
                    if (dotIndex > 0) {
                        nameEdit.setSelection(0, dotIndex);
                    } else {
                        nameEdit.selectAll();
                    }
                    // Swaps the read-only title for the edit field and opens the keyboard on it.
                    titleView.setVisibility(View.GONE);
                    nameEdit.setVisibility(View.VISIBLE);
                    nameEdit.requestFocus();
                    DeviceUtil.showKeyboard(nameEdit);
                }
            });
            dialog.show();
        }
    }

    /**
     * 显示文件详情
     *
     * @param file
     */
    public final void showDetailsDialog(File file) {
        // Shows the name, the formatted size, the modification time as yyyy-MM-dd HH:mm:ss and the
        // absolute path; the size goes into the view held as typeText. Nothing is shown for a null
        // or missing file.
        if (file != null && file.exists()) {
            View content = ResourceUtil.inflateLayout(R.layout.br);
            TextView titleText = content.findViewById(R.id.xr);
            TextView typeText = content.findViewById(R.id.xn);
            TextView modifyTimeText = content.findViewById(R.id.xq);
            TextView pathText = content.findViewById(R.id.xp);

            titleText.setText(file.getName());
            typeText.setText(ByteFormatter.formatSize(file.length()));
            modifyTimeText.setText(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss", file.lastModified()));
            pathText.setText(file.getAbsolutePath());

            final ACustomDialog dialog = new ACustomDialog.Builder(this)
                    .setView(content)
                    .setViewScrollSupport()
                    .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(ACustomDialog dialog) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only leaves edit mode; otherwise it closes the screen.
        if (editMode) {
            // Selections and the flag are cleared before notifying, so the rebind slides every row
            // back to its offset and unchecks it.
            for (OfflinePageItem item : offlinePages) {
                item.selected = false;
            }
            editMode = false;
            adapter.notifyDataSetChanged();
            backButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.settings_back_icon));

            ly_download_bottom_bar.clearAnimation();
            ly_download_bottom_bar.setVisibility(View.GONE);
            lv_download_list.setPadding(0, 0, 0, 0);
            ly_download_bottom_bar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.n));

        } else {
            finish();
        }
    }

}
