/*
 * Lists the user's bookmarks as shortcuts that can be added. Bookmarks are loaded in a background
 * task, and each one is turned into an ExtensionsItem carrying its title, URL and icon bytes. The
 * list goes to a ShortCutListAdapter in bookmark mode. A null or empty result shows the empty
 * layout instead.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.BookmarkDao;
import app.core.task.AsyncTaskManager;

import butterknife.Bind;

import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.ExtensionsItem;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class ShortCutBookmarkFragment extends ABaseFragment {

    @Bind(R.id.c2)
    public RecyclerView shortCutListRv;
    @Bind(R.id.f2)
    public View empty_layout;

    public ShortCutListAdapter shortCutListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.cf;
    }

    @Override
    public void initView(View parentView) {
        shortCutListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Type 2 makes the adapter use the bookmark row layout and the bookmark analytics labels.
        shortCutListAdapter = new ShortCutListAdapter(2);
        shortCutListRv.setAdapter(shortCutListAdapter);

        AsyncTaskManager.getInstance().execute(new AsyncTaskManager.TaskCallback() {
            @Override
            public Object doInBackground() {
                return BookmarkDao.getInstance().findBookmarks();
            }

            @Override
            public void onResult(Object o) {
                List<BookmarkItem> bookmarkList = (List<BookmarkItem>) o;
                // With null or no bookmarks the adapter keeps a null list, so its item count stays
                // 0 and only the empty view is shown.
                if (bookmarkList != null && bookmarkList.size() > 0) {
                    List<ExtensionsItem> shortcutList = new ArrayList<>();
                    for (BookmarkItem bookmarkItem : bookmarkList) {
                        ExtensionsItem shortcutItem = new ExtensionsItem();
                        shortcutItem.setName(bookmarkItem.getTitle());
                        shortcutItem.setDestination(bookmarkItem.getUrl());
                        shortcutItem.setIconBytes(bookmarkItem.getIconBytes());
                        shortcutList.add(shortcutItem);
                    }
                    shortCutListAdapter.setItems(shortcutList);
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onNightMode() {

    }
}
