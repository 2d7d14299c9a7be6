/*
 * Keeps a sticky-header list of download tasks in step with DownloadManager. initView registers
 * downloadListener and sends a query. onDownloadListLoaded replaces downloadBeans with a sorted
 * copy, and onDownloadStatusChanged either swaps in the updated bean or queries again when the id
 * is new. Each such change ends in refresh, which updates the empty view and the edit button,
 * redraws the adapter and asks attached DownloadFileFragment pages to recount. The tap handlers,
 * the row menu and the delete dialog all share editMode, the selected flags on the beans and two
 * title-bar buttons taken from the activity.
 */
package com.sysazo.browser.activity.download;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.DeviceUtil;
import app.core.download.DownloadManager;
import app.download.listeners.DeleteDownloadsDialogListener;
import app.download.listeners.DownloadListAdListener;
import app.download.listeners.PerformClickRunnable;
import app.download.listeners.RenameDownloadDialogListener;
import app.download.listeners.RenameSelectionListener;
import app.download.listeners.ToggleSelectedListener;
import app.settings.RemoteConfig;
import b.d.a.h;

import com.sysazo.browser.activity.gallery.GalleryActivity;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.DateUtil;
import com.sysazo.browser.widget.XToast;
import com.belbefen.admedia.AdContainerView;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.AMenuDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.core.download.ByteFormatter;
import lib.core.download.DownloadListCallback;
import phx.hot.browser.R;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The list page of the download screen: every task, unfinished ones first under "Downloading",
 * then the finished ones by day. A tap pauses, resumes or opens; "more" renames or deletes; the
 * title bar's right button starts edit mode to delete several.
 */
public class DownloadListFragment extends ABaseFragment {

    /**
     * Replaced by the listener with a new sorted list rather than edited in place; the adapter and
     * the tap handlers index into it by position, so it must be swapped before
     * notifyDataSetChanged runs.
     */
    public List<DownloadBean> downloadBeans = new ArrayList<>();
    public View v_download_empty;
    public View editButton;
    public ImageView selectAllButton;
    public View ly_download_bottom_bar;
    /**
     * While true, rows show check boxes, taps toggle selection instead of acting on the task, and
     * both title-bar buttons change meaning.
     */
    public boolean editMode;
    public DownloadListAdapter adapter;
    public AdContainerView fl_ad_container;
    public StickyListHeadersListView lv_download_list;

    /**
     * Registered in initView and removed in onDestroyView, so updates reach this fragment only
     * while its view exists.
     */
    public final DownloadListCallback downloadListener = new DownloadListCallback() {
        @Override
        public void onDownloadListLoaded(DownloadQuery query, List<DownloadBean> beans) {
            // Sorting puts unfinished tasks in one run at the top, which the header grouping
            // relies on, since headers group neighbouring rows with equal ids.
            downloadBeans = sort(beans);
            refresh();
        }

        @Override
        public void onDownloadStatusChanged(DownloadBean bean) {
            List<DownloadBean> beans = new ArrayList<>(downloadBeans);
            int index = -1;
            // Searches a copy by id; with a duplicate id the last match wins. The old bean's
            // selected flag is copied onto the new one, so an update arriving in edit mode does
            // not drop a tick.
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getId() == bean.getId()) {
                    index = i;
                    bean.setSelected(beans.get(i).isSelected());
                }
            }
            if (index < 0) {
                // A new task (it may replace an old one of the same file): load the whole list.
                DownloadManager.getInstance().query(new DownloadQuery());
                return;
            }
            // Example: ids [7, 3, 5] and an update for 3 give index 1, and the new bean takes that
            // slot. The list is then sorted again because a task that just finished must move down
            // into the finished group.
            beans.set(index, bean);
            downloadBeans = sort(beans);
            refresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.download_list_fragment;
    }

    @Override
    public void initView(View view) {
        lv_download_list = view.findViewById(R.id.download_list);
        v_download_empty = view.findViewById(R.id.download_empty);
        ly_download_bottom_bar = view.findViewById(R.id.oj);
        fl_ad_container = view.findViewById(R.id.download_ad_container);
        // The block runs only when the remote config flag ad_download_list is on; otherwise
        // nothing is done with fl_ad_container here.
        if (RemoteConfig.getInstance().getBoolean2("ad_download_list")) {
            h adLoader = new h();
            adLoader.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", h.d_2.LARGE);
            adLoader.a(fl_ad_container);
            adLoader.e = new DownloadListAdListener(this);
        }
        adapter = new DownloadListAdapter();
        lv_download_list.setAdapter(adapter);
        lv_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                onItemTap(downloadBeans.get(position));
            }
        });
        // xg acts as back (leave edit mode or close), and xh opens the delete dialog for whatever
        // is currently ticked.
        view.findViewById(R.id.xg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.xh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        // The title bar belongs to DownLoadActivity: its right button edits this list, its left
        // button selects all in edit mode and closes the screen otherwise.
        editButton = getActivity().findViewById(R.id.lf);
        selectAllButton = getActivity().findViewById(R.id.jt);
        editButton.setVisibility(View.VISIBLE);
        ((ImageView) editButton).setImageResource(R.drawable.btn_toolbar_delete);
        // Stays disabled until refresh finds at least one task to select.
        editButton.setEnabled(false);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second press leaves edit mode through onBackPressed, which also clears every
                // tick.
                if (editMode) {
                    onBackPressed();
                } else {
                    setEditMode(true);
                }
            }
        });
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Flips from the button's own state: if it was not selected, every bean is
                    // ticked; if it was, every tick is cleared.
                    boolean select = !selectAllButton.isSelected();
                    for (DownloadBean bean : downloadBeans) {
                        bean.setSelected(select);
                    }
                    selectAllButton.setSelected(select);
                    adapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode this same button is the screen's back arrow.
                    getActivity().finish();
                }
            }
        });
        // Adding the listener before querying means the reply, which arrives through
        // onDownloadListLoaded, has a receiver.
        DownloadManager.getInstance().addListener(downloadListener);
        DownloadManager.getInstance().query(new DownloadQuery());
    }

    @Override
    public void onDestroyView() {
        // After this call, later download updates no longer call refresh on a fragment whose view
        // is gone.
        DownloadManager.getInstance().removeListener(downloadListener);
        super.onDestroyView();
    }

    @Override
    public void onEventMainThread(EventInfo info) {
        super.onEventMainThread(info);
        // A download renamed or deleted elsewhere (rename dialog, gallery): load the list again.
        if (info.getId() == 4030 || info.getId() == 9001 || info.getId() == 6009) {
            // The reload comes back through onDownloadListLoaded, which sorts and redraws.
            DownloadManager.getInstance().query(new DownloadQuery());
        }
    }

    @Override
    public void onNightMode() {
    }

    public List<DownloadBean> getDownloadList() {
        return downloadBeans;
    }

    /** Leaves edit mode, else closes the screen. */
    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(false);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Ticks are cleared both when entering and when leaving edit mode, so each edit session
        // starts with nothing selected.
        for (DownloadBean bean : downloadBeans) {
            bean.setSelected(false);
        }
        selectAllButton.setSelected(false);
        // The shared title-bar button shows a checkbox in edit mode and the back icon otherwise,
        // matching what its click handler does in each mode.
        selectAllButton.setImageResource(edit ? R.drawable.download_list_checkbox_large_bg_b : R.drawable.settings_back_icon);
        ly_download_bottom_bar.setVisibility(edit ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** Unfinished tasks first, then finished ones, each newest first. */
    static List<DownloadBean> sort(List<DownloadBean> beans) {
        List<DownloadBean> sorted = new ArrayList<>(beans);
        Collections.sort(sorted, new Comparator<DownloadBean>() {
            @Override
            public int compare(DownloadBean a, DownloadBean b) {
                // Example: a running task created at 100 and finished tasks created at 300 and 200
                // sort as [running 100, finished 300, finished 200]. Status decides first, then
                // the later createTime comes first.
                boolean doneA = a.getStatus() == DownloadBean.STATUS_SUCCESS;
                boolean doneB = b.getStatus() == DownloadBean.STATUS_SUCCESS;
                if (doneA != doneB) {
                    // A finished task compares as greater, so it lands after every unfinished one.
                    return doneA ? 1 : -1;
                }
                // The arguments are reversed so the newer createTime comes first; Long.compare
                // avoids the overflow a subtraction of two longs could hit.
                return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
        });
        return sorted;
    }

    void refresh() {
        // Does nothing until initView has found the views.
        if (v_download_empty == null) {
            return;
        }
        // The empty view shows only when there are no tasks, and the edit button is enabled only
        // when there is something to select.
        v_download_empty.setVisibility(DeviceUtil.isEmpty(downloadBeans) ? View.VISIBLE : View.GONE);
        editButton.setEnabled(!DeviceUtil.isEmpty(downloadBeans));
        adapter.notifyDataSetChanged();
        // The file page counts what this page loaded.
        if (getActivity() instanceof DownLoadActivity && ((DownLoadActivity) getActivity()).getPagerAdapter() != null) {
            for (Object page : ((DownLoadActivity) getActivity()).getPagerAdapter().fragments) {
                // Pages that are not attached yet are skipped.
                if (page instanceof DownloadFileFragment && ((DownloadFileFragment) page).isAdded()) {
                    ((DownloadFileFragment) page).updateCounts();
                }
            }
        }
    }

    void onItemTap(DownloadBean bean) {
        if (editMode) {
            // In edit mode a tap only flips this row's tick; the task is neither opened nor
            // paused.
            bean.setSelected(!bean.isSelected());
            adapter.notifyDataSetChanged();
            return;
        }
        // Finished tasks open and running or pending ones pause; every other status, failed or
        // waiting for network among them, is resumed.
        switch (bean.getStatus()) {
            case DownloadBean.STATUS_SUCCESS:
                open(bean);
                break;
            case DownloadBean.STATUS_RUNNING:
            case DownloadBean.STATUS_PENDING:
                DownloadManager.getInstance().pause(bean.getId());
                break;
            default:
                DownloadManager.getInstance().resume(bean.getId());
                break;
        }
    }

    void open(DownloadBean bean) {
        // A MIME type starting with image goes to the gallery; a null type goes straight to the
        // general open intent.
        if (bean.getMimeType() != null && bean.getMimeType().startsWith("image")) {
            // The gallery receives a copy of the whole current list together with the tapped
            // bean's index in that copy.
            ArrayList<DownloadBean> images = new ArrayList<>(downloadBeans);
            Intent intent = new Intent(getActivity(), GalleryActivity.class);
            intent.putParcelableArrayListExtra("info", images);
            intent.putExtra("position", images.indexOf(bean));
            startActivity(intent);
            return;
        }
        // Any exception from building or starting the intent, such as no installed app able to
        // handle the file, becomes a toast instead of a crash.
        try {
            startActivity(ByteFormatter.buildOpenIntent(getActivity(), bean));
        } catch (Exception e) {
            XToast.showToast(R.string.download_open_failed);
        }
    }

    void showMenu(View anchor, final DownloadBean bean) {
        // Position 0 is rename and position 1 is delete, which the click handler below depends on.
        List<String> items = Arrays.asList(getString(R.string.base_rename), getString(R.string.base_delete));
        new AMenuDialog(getActivity()).showAsDropDown(anchor, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    rename(bean);
                } else {
                    // Delete reuses the edit-mode path. The selection is set to exactly this bean,
                    // compared by identity, and every other tick is cleared.
                    for (DownloadBean b : downloadBeans) {
                        b.setSelected(b == bean);
                    }
                    confirmDelete();
                }
            }
        });
    }

    void rename(DownloadBean bean) {
        View content = View.inflate(getActivity(), R.layout.bs, null);
        TextView nameView = content.findViewById(R.id.xo);
        EditText nameEdit = content.findViewById(R.id.f9);
        nameView.setText(bean.getFileName());
        // Both the label and the edit box start with the current file name. The label's click
        // listener gets both views, and the OK listener gets the edit box and the bean. Cancel has
        // no listener.
        nameEdit.setText(bean.getFileName());
        nameView.setOnClickListener(new RenameSelectionListener(this, nameEdit, nameView));
        new ACustomDialog.Builder(getActivity())
                .setTitle(R.string.base_rename)
                .setView(content)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_ok, new RenameDownloadDialogListener(this, nameEdit, bean))
                .create()
                .show();
        // Opens the name for editing as soon as the dialog shows.
        nameView.post(new PerformClickRunnable(this, nameView));
    }

    /** Asks, then deletes the selected tasks, their files too if the box is ticked. */
    void confirmDelete() {
        // If no bean is ticked, the method returns before building the dialog, so neither the
        // bottom-bar button nor the menu opens an empty confirmation.
        boolean any = false;
        for (DownloadBean bean : downloadBeans) {
            any |= bean.isSelected();
        }
        if (!any) {
            return;
        }
        View content = View.inflate(getActivity(), R.layout.bq, null);
        View check = content.findViewById(R.id.a06);
        // ToggleSelectedListener flips the box, and the delete listener is handed the same view so
        // it can read the box's state.
        check.setOnClickListener(new ToggleSelectedListener(this, check));
        new ACustomDialog.Builder(getActivity())
                .setTitle(R.string.download_list_delete_selected_tasks)
                .setView(content)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_delete, new DeleteDownloadsDialogListener(this, check))
                .create()
                .show();
    }

    /**
     * Reads downloadBeans fresh on every call, so notifyDataSetChanged after the field is replaced
     * is all it needs. Item ids are the task ids.
     */
    public class DownloadListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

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
            return downloadBeans.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Row views are recycled, so every view below is set on each bind. That includes
                // the more listener, which captures this position's bean.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_list_item, parent, false);
            }
            final DownloadBean bean = downloadBeans.get(position);
            ((TextView) convertView.findViewById(R.id.download_item_name)).setText(bean.getFileName());
            ProgressBar progress = convertView.findViewById(R.id.download_item_progress);
            boolean done = bean.getStatus() == DownloadBean.STATUS_SUCCESS;
            progress.setVisibility(done ? View.GONE : View.VISIBLE);
            // Whole-number percent: 512 of 2048 bytes gives 512*100/2048 = 25. A total of zero or
            // less shows 0 instead of dividing by zero.
            progress.setProgress(bean.getTotalBytes() > 0 ? (int) (bean.getDownloadedBytes() * 100 / bean.getTotalBytes()) : 0);
            ((TextView) convertView.findViewById(R.id.download_item_status)).setText(statusText(bean));
            View check = convertView.findViewById(R.id.download_item_check);
            // The check box and the more button swap places: edit mode shows only the box, normal
            // mode only the more button.
            check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            check.setSelected(bean.isSelected());
            View more = convertView.findViewById(R.id.download_item_more);
            more.setVisibility(editMode ? View.GONE : View.VISIBLE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v, bean);
                }
            });
            return convertView;
        }

        String statusText(DownloadBean bean) {
            // Example: 300 of 1000 bytes gives formatSize(300) + "/" + formatSize(1000); with a
            // total that is not positive, only the downloaded size is shown.
            String size = ByteFormatter.formatSize(bean.getDownloadedBytes())
                    + (bean.getTotalBytes() > 0 ? "/" + ByteFormatter.formatSize(bean.getTotalBytes()) : "");
            switch (bean.getStatus()) {
                case DownloadBean.STATUS_SUCCESS:
                    // Finished tasks show only the final size and running ones the progress pair;
                    // any status not listed falls to the paused text followed by the pair.
                    return ByteFormatter.formatSize(bean.getDownloadedBytes());
                case DownloadBean.STATUS_RUNNING:
                    return size;
                case DownloadBean.STATUS_FAILED:
                    return getString(R.string.download_status_failed);
                case DownloadBean.STATUS_PENDING:
                case DownloadBean.STATUS_WAITING_NETWORK:
                    return getString(R.string.download_status_waiting);
                default:
                    return getString(R.string.download_status_paused) + " " + size;
            }
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderHolder holder;
            // The holder is kept in the view's tag, so recycled headers skip the view lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dp, parent, false);
                holder = new HeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            // Header id 0 marks the unfinished group, labelled as downloading; finished groups
            // show the date text of that row's createTime.
            if (getHeaderId(position) == 0) {
                holder.tv_date.setText(R.string.download_status_downloading);
            } else {
                holder.tv_date.setText(DateUtil.getCurrentDate(downloadBeans.get(position).getCreateTime()));
            }
            return convertView;
        }

        /** 0 for unfinished tasks, else one id per day. */
        @Override
        public long getHeaderId(int position) {
            DownloadBean bean = downloadBeans.get(position);
            if (bean.getStatus() != DownloadBean.STATUS_SUCCESS) {
                return 0;
            }
            // Finished tasks from the same day produce the same date string and so the same id.
            // Because finished rows are sorted newest first, each day's rows sit next to each
            // other under one header.
            return DateUtil.getCurrentDate(bean.getCreateTime()).hashCode();
        }
    }

    /**
     * Caches the header's date label for reuse.
     */
    public static class HeaderHolder {
        public TextView tv_date;

        public HeaderHolder(View view) {
            tv_date = view.findViewById(R.id.download_header_date);
        }
    }
}
