/*
 * Shows recommended shortcuts in a vertical list. initView creates the adapter and starts a
 * background fetch through RecommendCallback. Its result returns to postRecommends, which switches
 * to the main thread, converts each recommendation with toExtensionsItems and fills the adapter.
 * The adapter and empty_layout are shared with the callback, so initView must run before any
 * result is posted.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.app.AlarmManager;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.ShortCutDao;
import app.core.task.AsyncTaskManager;
import app.core.util.LogUtil;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.ExtensionsItem;
import com.sysazo.browser.bean.ShortcutRecommend;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class ShortCutRecommendFragment extends ABaseFragment {


    /**
     * Set by the generated ViewBinder before initView runs.
     */
    @Bind(R.id.c2)
    public RecyclerView shortCutListRv;
    @Bind(R.id.f2)
    public View empty_layout;

    /**
     * Created in initView; postRecommends dereferences it, so results must not arrive before the
     * view is initialized.
     */
    public ShortCutListAdapter shortCutAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.cf;
    }

    @Override
    public void initView(View view) {

        shortCutListRv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        shortCutAdapter = new ShortCutListAdapter(1);
        shortCutListRv.setAdapter(shortCutAdapter);

        String extensionsCache = "";
        // An empty cache string goes straight to a fresh background fetch; otherwise the cached
        // JSON is parsed off the main thread.
        if (TextUtils.isEmpty(extensionsCache)) {
            fetchRecommends();
        } else {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ShortcutRecommend> recommends = JSON.parseArray(extensionsCache, ShortcutRecommend.class);
                        postRecommends(recommends);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the cached JSON cannot be parsed, the code falls back to rebuilding
                        // the list.
                        fetchRecommends();
                    }

                }
            };
            BrowserApplication.executor.execute(task);
        }
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    /**
     * Asynchronous; the result comes back through RecommendCallback.onPostExecute.
     */
    public final void fetchRecommends() {
        AsyncTaskManager.getInstance().execute(new RecommendCallback(this));
    }

    /**
     * Can be called from a background thread, so the adapter update is posted to the main handler.
     * A null or empty list is only logged here and does not show empty_layout.
     */
    public final void postRecommends(final List<ShortcutRecommend> recommends) {
        if (recommends != null && recommends.size() != 0) {
            BrowserApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    List list = toExtensionsItems(recommends);
                    shortCutAdapter.setItems(list);
                    // The empty layout also appears when the conversion yields an adapter with no
                    // rows.
                    if (shortCutAdapter.getItemCount() == 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            LogUtil.log("shortcut recommend data is null");
        }
    }

    /**
     * Maps each recommendation to an ExtensionsItem, in the same order. Status is 1 when
     * ShortCutDao already holds the destination URL, and 0 otherwise, including when no DAO
     * instance exists.
     */
    public final List<ExtensionsItem> toExtensionsItems(List<ShortcutRecommend> recommends) {
        List<ExtensionsItem> items = new ArrayList<>();
        if (recommends != null && recommends.size() > 0) {
            ShortCutDao dao = ShortCutDao.getInstance();

            for (int i = 0; i < recommends.size(); i++) {
                ShortcutRecommend recommend = recommends.get(i);
                ExtensionsItem item = new ExtensionsItem();
                item.setName(recommend.getName());
                item.setIconUrl(recommend.getIconUrl());
                // Backdated by six hours: INTERVAL_HOUR is 3,600,000 ms, so 6 × 3,600,000 =
                // 21,600,000 ms are subtracted from the current time.
                item.setCreateAt(System.currentTimeMillis() - 6 * AlarmManager.INTERVAL_HOUR);
                item.setSnapshotId(recommend.getSnapshotId());
                item.setDestination(recommend.getDestination());
                if (dao != null && dao.hasUrl(recommend.getDestination())) {
                    item.setStatus(1);
                } else {
                    item.setStatus(0);
                }
                items.add(item);
            }
        }
        return items;
    }

}
