/*
 * Shows browsing history as a paged list with sticky headers. initView wires the adapter and
 * starts LoadHistoryTask for page 1. Later pages come from the adapter's onLoadMore callback, and
 * each loaded page is appended, then the empty view and delete button are updated. A row tap posts
 * the item's URL and closes the screen. A row menu builds a HistoryItemMenuListener, which reaches
 * back into this activity's adapter, empty view and addToSpeedDial. The toolbar delete button
 * opens a confirm dialog, and an event with id 7006 clears the database and the list.
 */
package com.sysazo.browser.activity.valtaria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;

import app.database.HistoryDao;
import app.database.ShortCutDao;
import app.valtaria.listener.DismissDialogListener;
import app.valtaria.listener.EventDialogListener;
import app.valtaria.listener.HistoryAdapter;
import app.settings.FeatureFlags;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.AMenuDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryActivity extends ABaseActivity implements AdapterView.OnItemClickListener, HistoryAdapter.LoadMoreListener, HistoryAdapter.ItemClickListener{


    @Bind(R.id.zc)
    public TextView tv_title;
    @Bind(R.id.lf)
    public ImageView iv_right_btn;
    @Bind(R.id.oe)
    public StickyListHeadersListView lv_history;
    @Bind(R.id.a09)
    public View v_history_empty;

    public HistoryAdapter adapter;
    /**
     * Highest page requested so far. It starts at 1 and only grows, through onLoadMore.
     */
    public int currentPage = 1;
    /**
     * Holds the task started in initView. onDestroy cancels it if it is still running.
     */
    public AsyncTask loadTask;

    @Override
    public int getLayoutId() {
        return R.layout.ai;
    }

    @Override
    public void initView(View view) {

        tv_title.setText(R.string.base_history);
        iv_right_btn.setImageResource(R.drawable.btn_toolbar_delete);
        iv_right_btn.setVisibility(View.VISIBLE);
        adapter = new HistoryAdapter(HistoryActivity.this);
        lv_history.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setItemClickListener(this);
        lv_history.setOnItemClickListener(HistoryActivity.this);

        loadTask = new LoadHistoryTask(currentPage);
        loadTask.execute();
    }

    /**
     * Loads one page of history from HistoryDao off the main thread and appends it to the adapter
     * on the main thread.
     */
    public class LoadHistoryTask extends AsyncTask {
        public int page;

        public LoadHistoryTask(int page) {
            this.page = page;
        }

        @Override
        public Object doInBackground(Object[] params) {
            LogUtil.log("page: " + page);
            return HistoryDao.getInstance().findPage(page);
        }

        @Override
        public void onPostExecute(Object o) {
            List<HistoryItem> items = (List<HistoryItem>) o;
            super.onPostExecute(items);

            // Skips all UI updates when the adapter or the empty view is null. The delete button
            // is enabled only when rows exist, and its state is only changed while the activity is
            // alive.
            if (adapter != null && v_history_empty != null) {
                adapter.addItems(items);
                if (adapter.getCount() == 0) {
                    v_history_empty.setVisibility(View.VISIBLE);
                    if(ActivityUtil.isActivityAlive(HistoryActivity.this)) {
                        ActivityUtil.setViewEnabled(iv_right_btn, false);
                    }
                } else {
                    if(ActivityUtil.isActivityAlive(HistoryActivity.this)) {
                        ActivityUtil.setViewEnabled(iv_right_btn, true);
                    }
                    v_history_empty.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.jt, R.id.lf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jt:
                onBackPressed();
                break;
            case R.id.lf:
                new ACustomDialog.Builder(HistoryActivity.this)
                        .setTitle(R.string.bh_history_delete_title)
                        .setPositiveButton(R.string.base_ok, new EventDialogListener(HistoryActivity.this))
                        .setNegativeButton(R.string.base_cancel, new DismissDialogListener(HistoryActivity.this))
                        .create().show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            loadTask.cancel(true);
    }

    @Override
    public void onEvent(EventInfo event) {
        // Clears every stored history record, empties the adapter if one exists, disables the
        // delete button and shows the empty view.
        if (event.getId() == 7006) {
            HistoryDao.getInstance().clearAll();
            if(adapter != null) {
                adapter.clearItems();
            }
            ActivityUtil.setViewEnabled(iv_right_btn, false);
            v_history_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index. Event 4003 carries the tapped
        // entry's URL, then the activity finishes.
        Object obj = adapter.getItem(position);
        HistoryItem historyItem = (HistoryItem) obj;
        EventUtil.post(4003, historyItem.getUrl());
        finish();
    }

    @Override
    public void onLoadMore(long page) {
        // Ignores requests for pages at or below currentPage. For example, with currentPage 1,
        // onLoadMore(2) sets it to 2 and loads page 2. A repeated onLoadMore(2) does nothing, so a
        // page is not appended twice.
        if (currentPage < page) {
            currentPage = (int) page;

            LoadHistoryTask loadTask = new LoadHistoryTask(currentPage);
            loadTask.execute();
        }
    }

    @Override
    public void onItemMenuClick(View view, int position) {
        AMenuDialog dialog = new AMenuDialog(HistoryActivity.this);
        dialog.setTargetView(view);

        HistoryItem item = (HistoryItem) adapter.getItem(position);
        // HistoryItemMenuListener matches the picked entry by its label text, so these labels must
        // match the strings it compares against. Their order only sets the display order.
        List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.bh_bookmark_delete));
        menuItems.add(getString(R.string.menu_add_bookmarks));
        menuItems.add(getString(R.string.short_cut_add_to_speed_dial));
        menuItems.add(getString(R.string.bookmark_send_to_home_screen));
        menuItems.add(getString(R.string.web_menu_open_in_background));

        HistoryItemMenuListener menuListener = new HistoryItemMenuListener(HistoryActivity.this, menuItems, item);
        dialog.showAsDropDown(view, menuItems, menuListener);
    }


    /**
     * 添加到快速拨号
     */
    public final void addToSpeedDial(HistoryItem item) {
        if (item == null)
            return;

        ShortCutItem sc = new ShortCutItem();
        sc.setTitle(item.getTitle());
        sc.setUrl(item.getUrl());

        // The icon is copied only if the bytes decode to a bitmap at least 64 pixels wide. For
        // example, a 32-pixel favicon gives a shortcut with no icon bytes.
        byte[] bytes = item.getIconBytes();
        if (bytes != null && bytes.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null && bitmap.getWidth() >= 64) {
                sc.setIconBytes(bytes);
            }
        }

        sc.setUserName(FeatureFlags.userRole);
        ShortCutDao sdao = ShortCutDao.getInstance();
        if (sdao != null) {
            // 1 means added: it shows a toast and posts event 2012. -1 means the speed-dial limit
            // is reached, and -2 means the site is already present. Any other result shows
            // nothing.
            int result = sdao.addShortCut(sc);
            if (result == 1) {
                //添加成功
                XToast.showToast(R.string.add_bookmark_success);
                EventUtil.post(2012);
            } else if (result == -1) {
                //快速拨号个数已超过上限
                XToast.showToast(ResourceUtil.getString(R.string.shortcut_max_count));
            } else if (result == -2) {
                //快速拨号已存在此站点
                XToast.showToast(ResourceUtil.getString(R.string.shortcut_has_existed));
            }
        }
    }

}
