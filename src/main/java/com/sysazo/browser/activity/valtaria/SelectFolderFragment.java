/*
 * Lets the user pick a bookmark folder. Its activity's intent supplies the bookmarks involved and,
 * in the "from" extra, the mode. Folders load from BookmarkDao in the background into
 * FolderAdapter, which marks the folder the first bookmark belongs to and indents nested folders.
 * In mode 1 a tap returns the chosen folder as the activity result. In mode 2 it moves every
 * passed bookmark into that folder and saves them. Either way the host activity finishes.
 */
package com.sysazo.browser.activity.valtaria;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.task.AsyncTaskManager;
import app.core.util.LogUtil;
import app.core.util.ScreenUtil;

import app.database.BookmarkDao;

import butterknife.Bind;

import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class SelectFolderFragment extends ABaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.oa)
    public ListView lv_bookmark_folder;
    public List<BookmarkItem> bookmarks;
    /**
     * Parent uuid of the first passed bookmark, used to place the check mark. It stays 0 when no
     * bookmarks were passed.
     */
    public long currentFolderUuid = 0;
    public FolderAdapter adapter;
    /**
     * Selection mode read from the "from" extra. It defaults to 1 when the extra is absent.
     */
    public int sourceType = 1;

    @Override
    public void onEvent(EventInfo event) {

    }

    @Override
    public void onNightMode() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cg;
    }

    @Override
    public void initView(View view) {
        if (getActivity() != null) {
            bookmarks = (List<BookmarkItem>) getActivity().getIntent().getSerializableExtra("bookmarks");
            // Only the first bookmark's parent is used, so a list from several folders marks just
            // that one folder.
            sourceType = getActivity().getIntent().getIntExtra("from", 1);
            if (bookmarks != null && bookmarks.size() > 0) {
                currentFolderUuid = bookmarks.get(0).getParent_uuid();
            }
        }

        lv_bookmark_folder.setOnItemClickListener(this);
        adapter = new FolderAdapter();
        lv_bookmark_folder.setAdapter(adapter);

        AsyncTaskManager.getInstance().execute(new AsyncTaskManager.TaskCallback() {
            @Override
            public Object doInBackground() {
                return BookmarkDao.getInstance().findFolders();
            }

            @Override
            public void onPostExecute(Object result) {
                // A null or empty folder list leaves the adapter untouched, so the list stays
                // empty.
                if (result != null) {
                    List<BookmarkItem> bookmarkItems = (List<BookmarkItem>) result;
                    if (bookmarkItems != null && bookmarkItems.size() > 0) {
                        adapter.setItems(bookmarkItems);
                    }

                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (sourceType == 1) {//书签编辑
            Intent intent = new Intent();
            // Mode 1 returns the tapped folder under the "bookmark_folder" key. The position
            // indexes adapter.items directly.
            intent.putExtra("bookmark_folder", adapter.items.get(position));
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else if (sourceType == 2) {//书签移动到文件夹
            // Mode 2 depends on the "bookmarks" extra. Each bookmark's parent is set to the tapped
            // folder's uuid, and all of them are saved in one call.
            for (BookmarkItem bookmarkItem : bookmarks) {
                bookmarkItem.setParent_uuid(adapter.items.get(position).getUuid());
            }
            BookmarkDao.getInstance().saveAll(bookmarks);
            XToast.showToast(R.string.bookmark_move_to_success);
        }
        // Any other mode just finishes. The log line only reads the adapter, so it still works
        // after finish is called.
        getActivity().finish();
        LogUtil.logFormat("bookmarkItem update folder is %s", adapter.items.get(position).getUuid());
    }

    public class FolderAdapter extends BaseAdapter {

        public List<BookmarkItem> items = new ArrayList<>();

        /**
         * An empty or null list is ignored, so the current rows stay. Otherwise the contents are
         * replaced and the list is redrawn.
         */
        public void setItems(List<BookmarkItem> bookmarkItems) {
            if (bookmarkItems != null && bookmarkItems.size() > 0) {
                items.clear();
                items.addAll(bookmarkItems);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is its position. No database id is used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder viewHolder = null;
            // Child views are looked up once per inflated row and cached in its tag. Recycled rows
            // reuse that holder.
            if (convertView == null) {
                viewHolder = new FolderViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ej, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.kk);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.yt);
                viewHolder.checkView = (ImageView) convertView.findViewById(R.id.li);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (FolderViewHolder) convertView.getTag();
            }
            BookmarkItem info = items.get(position);
            if (info != null) {
                viewHolder.titleView.setText(items.get(position).getTitle());
                // The check mark appears only on the folder whose uuid equals currentFolderUuid.
                // Every other row hides it, since recycled rows may still show it.
                if (currentFolderUuid == items.get(position).getUuid()) {
                    viewHolder.checkView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkView.setVisibility(View.GONE);
                }

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.icon.getLayoutParams();
                // Top-level folders, with parent uuid 0, get a 16dp start margin. Any other folder
                // gets 32dp, so nested folders appear indented one level.
                if (items.get(position).getParent_uuid() == 0L) {
                    layoutParams.setMarginStart(ScreenUtil.dp2px(16.0F));
                } else {
                    layoutParams.setMarginStart(ScreenUtil.dp2px(32.0F));
                }
            }

            return convertView;
        }
    }

    /**
     * Caches a folder row's icon, title and check-mark views so getView does not search for them
     * again.
     */
    public class FolderViewHolder {
        public ImageView icon;
        public TextView titleView;
        public ImageView checkView;
    }
}
