/*
 * Shows the bookmarks of one folder in a RecyclerView and lets the user edit them. initView takes
 * the folder from the intent extra or falls back to the root, sets up drag reordering and the
 * adapter, and then calls loadBookmarks, which fetches that folder's children on a background
 * task. Every click goes through onClick, which switches on view ids. A multi-select mode
 * (editMode) shares selectedItems with the adapter and drives the bottom tool bar, delete and
 * move. onEvent reloads or patches the list when events are posted. Export writes the root's items
 * and one level of folder contents as bookmark HTML, and importBookmarks parses such HTML back
 * into the DAO.
 */
package com.sysazo.browser.activity.valtaria;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtil;
import app.database.BookmarkDao;
import app.database.ShortCutDao;
import app.valtaria.listener.ImportExportItemListener;
import app.settings.FeatureFlags;
import app.tab.TabManager;
import app.core.task.AsyncTaskManager;
import app.core.util.ActivityUtil;
import app.core.util.LogUtil;
import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.DateUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.utils.ShortcutUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.dialog.AMenuDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phx.hot.browser.R;

/**
 * 书签Activity
 */

public class BookmarkActivity extends ABaseActivity implements BookmarkAdapter.BookmarkClickListener, BookmarkAdapter.BookmarkSelectListener {
    @Bind(R.id.zc)
    public TextView tv_title;//标题栏标题
    @Bind(R.id.jt)
    public ImageView iv_back;//标题栏返回或者多选
    @Bind(R.id.lf)
    public ImageView iv_right_btn;//更多

    @Bind(R.id.s1)
    public RecyclerView bookmark_recyclerView;//书签列表

    @Bind(R.id.nh)
    public View ll_bookmark_tools;//工具底部栏
    @Bind(R.id.rg)
    public View rl_bookmark_folder_bar;//标题下加文件夹部分
    /**
     * Shown when the loaded list is null or empty, or when a delete removes the last row;
     * loadBookmarks hides it again once items exist.
     */
    @Bind(R.id.a03)
    public View v_bookmark_empty;
    @Bind(R.id.x1)
    public TextView tv_add_folder;//加入文件夹
    @Bind(R.id.qu)
    public View pop_delete;//删除
    @Bind(R.id.qw)
    public View pop_move_to;//移动
    @Bind(R.id.qv)
    public View pop_done;//完成

    /**
     * Created in initView. Its getData() list is modified in place by drag swaps, select-all and
     * removeSelected, each followed by a notify call.
     */
    public BookmarkAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter in initView. This activity only adds, removes and clears entries and
     * never assigns a new list, so the object given to the adapter stays this one.
     */
    public ArrayList<BookmarkItem> selectedItems = new ArrayList<BookmarkItem>();
    // 当前文件夹
    public BookmarkItem currentFolder = null;
    /**
     * Flipped by the select icon in edit mode and overwritten from event 7005; it picks which
     * select icon iv_back shows, and exitEditMode resets it to false.
     */
    public boolean isAllSelected;
    /**
     * Horizontal shifts in pixels for the toggleEditMode animations. They are set once in initView
     * and are negative under right-to-left layout.
     */
    public int rightOffset;
    public int leftOffset;
    //是否处于编辑模式
    public boolean editMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View parentView) {
        tv_title.setText(R.string.base_bookmark);
        iv_right_btn.setImageResource(R.drawable.ic_more);
        iv_right_btn.setVisibility(View.VISIBLE);
        // The key must match the one onBookmarkClick puts. A missing extra, or one that is not a
        // BookmarkItem, leaves currentFolder null, so the root is used.
        Serializable folder = getIntent().getSerializableExtra("bookmarkFoloder");
        if (folder instanceof BookmarkItem) {
            currentFolder = (BookmarkItem) folder;
        }
        if (currentFolder == null) {
            //没指定当前文件夹，set成根文件夹
            currentFolder = BookmarkDao.getInstance().getOrCreateRoot();
        }

        // Handles drag reordering only: long-press drag and swiping are both switched off below,
        // so a drag starts only through an explicit startDrag call, and the helper is passed to
        // the adapter with setItemTouchHelper.
        ItemTouchHelper puzzleItemTouchCallback = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @NonNull
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                int dragFlags = 0;
                int swipeFlags = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // With the vertical LinearLayoutManager set up below, this yields drag up/down and
                // swipe left/right. Any other layout manager gets 0, which allows no movement.
                if (layoutManager instanceof LinearLayoutManager) {
                    switch (((LinearLayoutManager) layoutManager).getOrientation()) {
                        case LinearLayoutManager.HORIZONTAL:
                            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                            break;
                        case LinearLayoutManager.VERTICAL:
                            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                            break;
                    }
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    return 0;
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Swaps the two rows in the adapter's list, asks the DAO to swap their stored
                // creation times so the new order is kept in the database, then animates the move.
                // Returning true tells the helper that the move took place.
                Collections.swap(adapter.getData(), source.getAdapterPosition(), target.getAdapterPosition());
                BookmarkDao.getInstance().swapCreateTimes(adapter.getData().get(source.getAdapterPosition()),
                        adapter.getData().get(target.getAdapterPosition()));
                adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // ACTION_STATE_IDLE arrives when the dragged row is released. Posting 7007 comes
                // back through onEvent, which reloads the list from the DAO.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    EventUtil.post(7007);

                }
            }
        });
        puzzleItemTouchCallback.attachToRecyclerView(bookmark_recyclerView);
        layoutManager = new LinearLayoutManager(BookmarkActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        bookmark_recyclerView.setLayoutManager(layoutManager);
        adapter = new BookmarkAdapter(BookmarkActivity.this);
        adapter.setItemTouchHelper(puzzleItemTouchCallback);
        //书签点击和选中监听
        adapter.setListener(this);//书签点击监听
        adapter.setSelectedItems(selectedItems);//保存的选中的书签集合
        adapter.setSelectListener(this);
        bookmark_recyclerView.setAdapter(adapter);
        int menu_item_width = this.getResources().getDimensionPixelSize(R.dimen.bx);
        int cell_item_width = this.getResources().getDimensionPixelSize(R.dimen.bv);
        // Under right-to-left layout both offsets are negated so that rows slide toward the other
        // edge; for example, a 40px dimension gives leftOffset -40 in RTL and 40 otherwise.
        if (DeviceUtil.isRtl()) {
            leftOffset = -(getResources().getDimensionPixelSize(R.dimen.c4));
            rightOffset = -(getResources().getDimensionPixelSize(R.dimen.br));
        } else {
            leftOffset = getResources().getDimensionPixelSize(R.dimen.c4);
            rightOffset = getResources().getDimensionPixelSize(R.dimen.br);
        }
        // currentFolder is already resolved at this point, which loadBookmarks needs for its
        // query; the rows appear only when the background task finishes.
        loadBookmarks();
        // Only the root shows the add-folder entry. A subfolder hides it and replaces the default
        // title set above with the folder's own title.
        if (currentFolder.isRootFolder()) {
            tv_add_folder.setVisibility(View.VISIBLE);
        } else {
            tv_add_folder.setVisibility(View.GONE);
            tv_title.setText(currentFolder.getTitle());
        }

    }

    @OnClick({R.id.jt, R.id.lf, R.id.qu, R.id.qw, R.id.qv, R.id.x1, R.id.x3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jt://返回或者选择全部
                // In edit mode the selection is cleared and, when selecting all, refilled with
                // every loaded item. The tool buttons and rows are then refreshed before the icon
                // is swapped.
                if (editMode) {
                    isAllSelected = !isAllSelected;
                    selectedItems.clear();
                    if (isAllSelected) {
                        selectedItems.addAll(adapter.getData());
                    }
                    updateToolButtons();
                    adapter.notifyDataSetChanged();
                    if (isAllSelected)
                        iv_back.setImageResource(R.drawable.select_icon_large);
                    else
                        iv_back.setImageResource(R.drawable.select_empty_icon_large);

                } else {
                    onBackPressed();
                }
                break;
            case R.id.x3: //多选
                // toggleEditMode flips editMode first, so the check after it sees the new mode.
                // Entering edit mode shows the tool bar and hides the folder bar; leaving calls
                // exitEditMode to restore both and clear the selection.
                toggleEditMode();
                if (editMode) {
                    iv_back.setImageResource(R.drawable.select_empty_icon_large);
                    ll_bookmark_tools.setVisibility(View.VISIBLE);
                    rl_bookmark_folder_bar.setVisibility(View.GONE);
                } else {
                    exitEditMode();
                }
                break;
            case R.id.qu://删除
                // Nothing is deleted until the dialog's OK is pressed. removeSelected then deletes
                // through the DAO and leaves edit mode only if the DAO reports success.
                new ACustomDialog.Builder(this)
                        .setTitle(R.string.bh_bookmark_delete_title)
                        .setNegativeButton(R.string.base_cancel, null)
                        .setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ACustomDialog dialog) {
                                BookmarkActivity.deleteSelected(BookmarkActivity.this);
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.qw://移动
                // If any selected item is a folder, the handler returns without opening the move
                // screen; updateToolButtons also disables this button in that case. An empty
                // selection does nothing.
                if (selectedItems.size() > 0) {
                    for (BookmarkItem item : selectedItems) {
                        if (item.isFolder()) {
                            return;
                        }
                    }
                    openMoveDialog(selectedItems);
                }
                break;
            case R.id.qv://完成
                // Posts 7004, as removeSelected does, then leaves edit mode. The editMode check
                // stops toggleEditMode from turning the mode back on when it is already off.
                EventUtil.post(7004);
                //关闭多选
                if (editMode) {
                    toggleEditMode();
                }
                exitEditMode();
                break;
            case R.id.x1://加文件夹
                Intent intent = new Intent(this, AHandleBookmarkActivity.class);
                intent.putExtra("state", AHandleBookmarkActivity.FolderMode.ADD_FOLDER);
                startActivity(intent);
                break;
            case R.id.lf:
                AMenuDialog menuDialog = new AMenuDialog(this);
                List<String> items = new ArrayList<>();
                items.add(getString(R.string.import_bookmark));
                items.add(getString(R.string.export_bookmark));
                menuDialog.showAsDropDown(findViewById(R.id.g5), items, new ImportExportItemListener(BookmarkActivity.this, items));
                break;
        }
    }

    /**
     * 切换多选模式
     */
    public final void toggleEditMode() {
        // Every switch is passed to the adapter, so rows bound later also get the current mode;
        // the loop below only animates rows that are attached now.
        editMode = !editMode;
        //每次切换编辑状态，均通知adapter
        adapter.setEditMode(editMode);

        // getChildAt returns null past the last attached child, and the null check then ends the
        // loop.
        int lastChildIndex = layoutManager.getChildCount();
        for (int i = 0; i <= lastChildIndex; i++) {
            View child = bookmark_recyclerView.getChildAt(i);
            if (child == null) {
                break;
            }
            View view_bookmark_title = child.findViewById(R.id.ng);
            View move_view = child.findViewById(R.id.jv);
            CheckBox checkBox = child.findViewById(R.id.cx);
            View bookmark_arrow = child.findViewById(R.id.jy);
            AnimatorSet as = new AnimatorSet();

            ObjectAnimator animator1, animator2, animator3;
            // Entering edit mode widens the title's end padding to three times the base dimension
            // (left side under RTL, right side otherwise). The title slides by leftOffset, the
            // move handle by -rightOffset, and the row fades to half alpha.
            if (editMode) {
                if (DeviceUtil.isRtl()) {
                    view_bookmark_title.setPadding(getResources().getDimensionPixelSize(R.dimen.bz) * 3, 0, 0, 0);
                } else {
                    view_bookmark_title.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.bz) * 3, 0);
                }
                animator1 = ObjectAnimator.ofFloat(view_bookmark_title, "translationX", 0, leftOffset);
                animator2 = ObjectAnimator.ofFloat(move_view, "translationX", 0, -rightOffset);
                animator3 = ObjectAnimator.ofFloat(child, "alpha", 1, 0.5f);
                //取消勾选，隐藏箭头
                checkBox.setChecked(false);
                bookmark_arrow.setVisibility(View.GONE);
            } else {
                animator1 = ObjectAnimator.ofFloat(view_bookmark_title, "translationX", leftOffset, 0);
                animator2 = ObjectAnimator.ofFloat(move_view, "translationX", -rightOffset, 0);
                // The fade back starts at 0.5 whenever the row is not fully opaque, so a row that
                // is dimmed or caught mid-fade goes from 0.5 to 1. For example, alpha 0.8 animates
                // from 0.5 to 1.
                float value = 0;
                if (child.getAlpha() != 1) {
                    value = 0.5f;
                } else {
                    value = 1;
                }
                animator3 = ObjectAnimator.ofFloat(child, "alpha", value, 1);
                if (DeviceUtil.isRtl()) {
                    view_bookmark_title.setPadding(getResources().getDimensionPixelSize(R.dimen.bz), 0, 0, 0);
                } else {
                    view_bookmark_title.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.bz), 0);
                }
                bookmark_arrow.setVisibility(View.VISIBLE);
            }
            // All three animations run together for 300 ms on each row.
            as.playTogether(animator1, animator2, animator3);
            as.setDuration(300);
            as.start();

        }
    }

    /**
     * 退出编辑模式
     */
    public final void exitEditMode() {
        // Resets only the header icon, the bars and the selection; it does not flip editMode.
        // Callers still in edit mode therefore call toggleEditMode first, as onClick and
        // removeSelected do.
        iv_back.setImageResource(R.drawable.settings_back_icon);
        rl_bookmark_folder_bar.setVisibility(View.VISIBLE);
        ll_bookmark_tools.setVisibility(View.GONE);
        selectedItems.clear();
        isAllSelected = false;

    }

    /**
     * 删除选中的项
     */
    public final void removeSelected() {
        // The list and selection change only if the DAO reports success. Otherwise the screen
        // stays in edit mode with the selection intact.
        if (BookmarkDao.getInstance().removeAll(selectedItems)) {
            adapter.getData().removeAll(selectedItems);
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            if (adapter.getData().size() == 0) {
                v_bookmark_empty.setVisibility(View.VISIBLE);
            }
            EventUtil.post(7004);
            if (editMode) {
                toggleEditMode();
            }
            exitEditMode();
        }
    }


    /**
     * Folders open the folder screen in edit mode without waiting for a result. Plain bookmarks
     * open the bookmark editor with request code 10000, which onActivityResult passes over because
     * it acts only on request 1.
     */
    public final void openEditor(BookmarkItem item) {
        if (item.isFolder()) {
            Intent intent = new Intent(this, AHandleBookmarkActivity.class);
            intent.putExtra("bookmark", item);
            intent.putExtra("state", AHandleBookmarkActivity.FolderMode.EDIT_FOLDER);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AEditBookmarkActivity.class);
            intent.putExtra("bookmark", item);
            startActivityForResult(intent, 10000);
        }
    }

    /**
     * 报告书签数目
     */
    public final void reportBookmarkCount() {
        // Called from loadBookmarks' background task. A DAO failure is printed and swallowed, so
        // loading still goes on.
        try {
            List<BookmarkItem> bookmarks = BookmarkDao.getInstance().findBookmarks();
            AnalyticsUtil.logEvent("bookmark_bookmark_count", String.valueOf(bookmarks.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 报告文件夹数目
     */
    public final void reportFolderCount() {
        try {
            List<BookmarkItem> folders = BookmarkDao.getInstance().findFolders();
            int count = folders.size();
            // The count is lowered by one whenever it is positive: three folders found log 2, and
            // none logs 0 rather than -1.
            if (count > 0) {
                count -= 1;
            }
            AnalyticsUtil.logEvent("bookmark_folder_count", String.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新按钮可点击状态
     */
    public final void updateToolButtons() {
        int size = selectedItems.size();
        //如果无选中项，删除按钮变灰
        if (size == 0) {
            pop_delete.setEnabled(false);
        }
        //如果有选中项
        else {
            pop_delete.setEnabled(true);
            boolean hasFolder = false;
            for (BookmarkItem item : selectedItems) {
                if (item.isFolder()) {
                    hasFolder = true;
                }
            }
            //如果选中项中含有文件夹，移动按钮变灰
            if (hasFolder) {
                pop_move_to.setEnabled(false);
            } else {
                pop_move_to.setEnabled(true);
            }
        }
    }

    /**
     * 加载书签列表
     */
    public void loadBookmarks() {
        // doInBackground runs the DAO query and onPostExecute applies the result, so every reload
        // also logs the folder and bookmark counts.
        AsyncTaskManager.getInstance().execute(new AsyncTaskManager.TaskCallback() {
            @Override
            public void onPostExecute(Object data) {
                List<BookmarkItem> bookmarkItems = (List<BookmarkItem>) data;
                try {
                    // A null or empty result shows the empty view, and setData still receives the
                    // result, null included. Exceptions from the adapter are printed, not
                    // rethrown.
                    if (bookmarkItems == null || bookmarkItems.size() == 0) {
                        v_bookmark_empty.setVisibility(View.VISIBLE);
                    } else {
                        v_bookmark_empty.setVisibility(View.GONE);
                    }
                    adapter.setData(bookmarkItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public Object doInBackground() {
                //上报文件夹和书签数目
                countFolders(BookmarkActivity.this);
                reportBookmarkCount();
                return BookmarkDao.getInstance().findByParent(currentFolder.getUuid());
            }
        });
    }

    @Override
    public void onEvent(EventInfo msg) {
        switch (msg.getId()) {
            // 7007, posted when a drag ends, and 7010 both reload the whole list from the DAO.
            case 7007:
            case 7010:
                loadBookmarks();
                break;
            case 7013:
                BookmarkItem item = (BookmarkItem) msg.getObj();
                // Updates the one matching row in place without a reload.
                adapter.updateItem(item);
                break;
            case 7014:
                item = (BookmarkItem) msg.getObj();
                if (item.getParent_uuid() == 111111L &&
                        !adapter.contains(item)) {
                    //父文件夹uuid为111111且列表中尚无此项时，直接刷新整体列表
                    loadBookmarks();
                    return;
                }
                // In every other case the new item goes to the adapter together with currentFolder
                // instead of reloading from the DAO.
                if (adapter != null) {
                    adapter.addItem(item, currentFolder);
                }
                break;
            case 7005:
                // "true" when every row is selected: the select-all icon follows it.
                isAllSelected = Boolean.parseBoolean(msg.getMsg());
                iv_back.setImageResource(isAllSelected ? R.drawable.select_icon_large : R.drawable.select_empty_icon_large);
                break;
        }
    }

    @Override
    public void onBookmarkClick(BookmarkItem item) {
        // A folder opens a new instance of this activity with the same extra key that initView
        // reads, so each nested folder is a separate screen. A link posts 4003 with the URL
        // checked by UrlUtil, then starts BrowserActivity.
        if (item.isFolder()) {
            Intent intent = new Intent(this, BookmarkActivity.class);
            intent.putExtra("bookmarkFoloder", item);
            startActivity(intent);
        } else {
            EventUtil.post(4003, UrlUtil.verifyUrl(item.getUrl()));
            startActivity(new Intent(BookmarkActivity.this, BrowserActivity.class));
        }
    }

    @Override
    public void showItemMenu(View view, int position) {
        // The menu is a list of display strings, and MoreMenuListener finds the chosen action by
        // comparing the clicked text with the same strings. Folders get only modify and delete.
        final BookmarkItem item = adapter.getData().get(position);
        AMenuDialog menuDialog = new AMenuDialog(this);
        List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.bh_bookmark_modify));
        menuItems.add(getString(R.string.base_delete));
        if (!item.isFolder()) {
            menuItems.add(getString(R.string.bookmark_move_to));
            menuItems.add(getString(R.string.short_cut_add_to_speed_dial));
            menuItems.add(getString(R.string.bookmark_send_to_home_screen));
            menuItems.add(getString(R.string.web_menu_open_in_background));
        }
        menuDialog.showAsDropDown(view, menuItems, new MoreMenuListener(BookmarkActivity.this, menuItems, item));
    }

    @Override
    public void onBookmarkSelected(BookmarkItem item) {
        // Toggles the item in the shared selection, then posts 7005 with "true" exactly when the
        // selection size equals the adapter's item count; onEvent turns that into isAllSelected.
        // For example, with 5 rows and 4 selected, selecting the fifth posts "true".
        boolean hasItem = false;
        hasItem = selectedItems.contains(item);
        if (hasItem) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        if (selectedItems.size() == adapter.getItemCount()) {
            EventUtil.post(7005,
                    String.valueOf(true));
        } else {
            EventUtil.post(7005,
                    String.valueOf(false));
        }
        updateToolButtons();
    }

    /**
     * 将所选中的项加入到移动文件夹的选择界面
     */
    public final void openMoveDialog(ArrayList<BookmarkItem> selectedItems) {
        // An empty list is ignored. The list goes as a Serializable extra together with the
        // folder-list mode and from=2.
        if (selectedItems.size() > 0) {
            Intent intent = new Intent(this, AHandleBookmarkActivity.class);
            intent.putExtra("state", AHandleBookmarkActivity.FolderMode.FOLDER_LIST);
            intent.putExtra("from", 2);
            intent.putExtra("bookmarks", selectedItems);
            startActivity(intent);
        }
    }

    /**
     * 导出书签
     */
    public final void showExportDialog() {
        // The default name is the app name, then "_bookmark_", then today's date as yyyyMMdd;
        // ".html" is added only when the file is written.
        final String fileName = ResourceUtil.getString(
                R.string.app_name) + "_bookmark_" + DateUtil.format(new Date(), "yyyyMMdd");

        View view = ResourceUtil.inflate(R.layout.bv);
        final TextView nameText = view.findViewById(R.id.xx);
        final EditText nameEdit = view.findViewById(R.id.f_);
        TextView pathText = view.findViewById(R.id.xy);
        ACustomDialog.Builder builder = new ACustomDialog.Builder(this);
        builder.setMargin(ScreenUtil.dp2px(25));
        pathText.setText(FileUtil.getBookmarkPath());
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap swaps the label for the editor and selects the text before the last dot.
                // With no dot, or a dot at index 0, all the text is selected: "a.b" selects "a",
                // while the default name has no dot and is selected whole.
                int pos = nameEdit.getEditableText().toString().lastIndexOf('.');
                if (pos > 0) {
                    nameEdit.setSelection(0, pos);
                } else {
                    nameEdit.selectAll();
                }
                nameText.setVisibility(View.GONE);
                nameEdit.setVisibility(View.VISIBLE);
                nameEdit.requestFocus();
                DeviceUtil.showSoftInput(nameEdit);
                AnalyticsUtil.logEvent("bookmark_export_bookmarks");
            }

        });
        nameText.setText(fileName);
        nameEdit.setText(fileName);
        builder.setView(view);
        builder.setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(ACustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(ACustomDialog dialog) {
                // The dialog closes before the export starts, and the DAO reads and the file write
                // all run on this UI-thread callback.
                dialog.dismiss();
                String exportFileName = nameEdit.getText().toString();
                String path = FileUtil.getBookmarkPath() + File.separator + exportFileName + ".html";
                try {
                    List<BookmarkItem> history;
                    BookmarkDao bookmarkDao = BookmarkDao.getInstance();
                    //获取根文件夹
                    BookmarkItem root = bookmarkDao.getOrCreateRoot();
                    // When the root has no children, nothing is written and no success toast
                    // appears.
                    if (root != null) {
                        history = bookmarkDao.findByParent(root.getUuid());
                    } else {
                        history = null;
                    }
                    if (history != null && history.size() != 0) {
                        //获取根文件夹
                        root = BookmarkDao.getInstance().getOrCreateRoot();
                        //获取根文件夹下的内容
                        List<BookmarkItem> directories = BookmarkDao.getInstance().findByParent(root.getUuid());
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("<!DOCTYPE NETSCAPE-Bookmark-file-1><META HTTP-EQUIV=\"Content-Type\"" +
                                "CONTENT=\"text/html; charset=UTF-8\"><TITLE>Bookmarks</TITLE><H1>Bookmarks</H1><DL>");
                        // Only one level is expanded: every child of a root folder is written as a
                        // link, even if that child is a folder itself.
                        if (directories != null && directories.size() > 0) {
                            for (BookmarkItem item : directories) {
                                if (item.isFolder()) {
                                    // Titles and URLs go through escapeHtml so that characters
                                    // like < or & in them cannot change the structure of the
                                    // exported markup.
                                    buffer.append(String.format("<DT><H3>%s</H3><DL>", escapeHtml(item.getTitle())));
                                    List<BookmarkItem> subBookmarks = BookmarkDao.getInstance().findByParent(item.getUuid());
                                    for (BookmarkItem bookmark : subBookmarks) {
                                        buffer.append(String.format("<DT><A HREF=\"%s\">%s</A></DT>\n", escapeHtml(bookmark.getUrl()), escapeHtml(bookmark.getTitle())));
                                    }
                                    buffer.append("</DL></DT>");
                                } else {
                                    buffer.append(String.format("<DT><A HREF=\"%s\">%s</A></DT>\n", escapeHtml(item.getUrl()), escapeHtml(item.getTitle())));
                                }
                            }
                        }
                        buffer.append("</DL>");
                        File fileStore = new File(path);
                        String exportTxt = buffer.toString();
                        if (!TextUtils.isEmpty(exportTxt)) {
                            //导出文本至文件中
                            DeviceUtil.writeFile(fileStore, exportTxt.getBytes());
                        }
                        XToast.showToast(R.string.export_bookmark_success);
                    }
                } catch (Exception e) {
                    LogUtil logUtil = null;
                    logUtil.error("bookmarks export error==" + e.toString());
                }
                LogUtil logUtil = null;
                logUtil.debug("export bookmark path ===" + path);
            }
        });
        builder.create().show();

    }

    /**
     * The file picked after "Import bookmarks" (request 1) is read as the HTML that export writes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK and a content URI is handled. The file is read as UTF-8 on
        // a background task, line by line with the newlines put back, and passed to
        // importBookmarks.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final Uri uri = data.getData();
            AsyncTaskManager.getInstance().execute(new AsyncTaskManager.TaskCallback() {
                @Override
                public Object doInBackground() {
                    try {
                        InputStream in = getContentResolver().openInputStream(uri);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                        StringBuilder html = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            html.append(line).append('\n');
                        }
                        reader.close();
                        // A read or parse error is printed and null is returned. onPostExecute
                        // then skips the toast but still reloads.
                        return importBookmarks(html.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object count) {
                    // The activity may close while the import runs, so the toast and the reload
                    // happen only if it is still alive.
                    if (ActivityUtil.isAlive(BookmarkActivity.this)) {
                        if (count instanceof Integer) {
                            XToast.showToast(getString(R.string.import_bookmark_success, (Integer) count));
                        }
                        loadBookmarks();
                    }
                }
            });
        }
    }

    /**
     * Adds the links of a Netscape bookmark file: an <H3> folder holds the links up to its </DL>,
     * other links go under the root. Links already saved are skipped. Returns the number added.
     */
    public static int importBookmarks(String html) {
        BookmarkDao dao = BookmarkDao.getInstance();
        // A single pattern finds, in document order, a folder heading (group 1), a link with its
        // href and text (groups 2 and 3), or a closing </DL>. Case-insensitive and DOTALL matching
        // lets tags in any case, or split across lines, still match.
        Matcher m = Pattern.compile("<H3[^>]*>(.*?)</H3>|<A\\s+HREF=\"(.*?)\"[^>]*>(.*?)</A>|</DL>",
                Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        // the file lists newest first: later entries get older times, so the order stays
        long time = System.currentTimeMillis();
        BookmarkItem folder = null;
        List<BookmarkItem> folderItems = new ArrayList<>();
        int count = 0;
        // Each folder and each link takes the next lower time: starting from t, the first folder
        // gets t and its first link gets t-1.
        while (m.find()) {
            if (m.group(1) != null) {
                folder = new BookmarkItem();
                folder.setFolder(1);
                folder.setTitle(unescapeHtml(m.group(1)));
                // The folder uuid is 100000000 plus a random number below 900000000, so it lies
                // between 100000000 and 999999999.
                folder.setUuid(100000000L + new Random().nextInt(900000000));
                folder.setCreateAt(time--);
                if (dao.addBookmark(folder) == -2) {
                    // a folder of that title exists: its links join it (else they go under the root)
                    BookmarkItem existing = null;
                    // Walks every folder and keeps the last one whose title equals the imported
                    // title.
                    for (BookmarkItem f : dao.findFolders()) {
                        if (f != null && folder.getTitle().equals(f.getTitle())) {
                            existing = f;
                        }
                    }
                    folder = existing;
                }
            } else if (m.group(2) != null) {
                BookmarkItem item = new BookmarkItem();
                item.setUrl(unescapeHtml(m.group(2)));
                item.setTitle(unescapeHtml(m.group(3)));
                item.setCreateAt(time--);
                // Only a result of 1 counts as added. The item is saved before its parent uuid is
                // set; inside a non-root folder the uuid is then set, and these items are saved
                // again in a single saveAll after the loop.
                if (dao.addBookmark(item) == 1) {
                    count++;
                    if (folder != null && !folder.isRootFolder()) {
                        item.setParent_uuid(folder.getUuid());
                        folderItems.add(item);
                    }
                }
            } else {
                // A closing </DL> ends the current folder, so the links after it go under the root
                // until the next heading.
                folder = null;
            }
        }
        if (folderItems.size() > 0) {
            dao.saveAll(folderItems);
        }
        return count;
    }

    private static String unescapeHtml(String text) {
        // Html.fromHtml decodes entities and drops any tags inside the text, so "A &amp; B"
        // becomes "A & B"; trim removes the whitespace a multi-line match can carry.
        return Html.fromHtml(text).toString().trim();
    }

    /**
     * 转义HTML特殊字符，null原样返回
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * 上报文件夹数目
     */
    public static void countFolders(BookmarkActivity activity) {
        // Called from loadBookmarks' background task, so the folder count is logged there on each
        // reload.
        activity.reportFolderCount();
    }

    /**
     * 根据书签内容向dial添加快捷方式
     */
    public final void addShortcut(final BookmarkItem item) {
        // Without a URL nothing is added.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        ShortCutItem speedDialItem = new ShortCutItem();
        speedDialItem.setTitle(item.getTitle());
        speedDialItem.setUrl(item.getUrl());
        byte[] bmpByte = item.getIconBytes();
        // The icon is copied only if it decodes to a bitmap at least 64 px wide. A smaller icon,
        // or bytes that do not decode, leave the speed-dial item without an icon.
        if (bmpByte != null && bmpByte.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bmpByte, 0, bmpByte.length);
            if (bitmap != null && bitmap.getWidth() >= 64) {
                speedDialItem.setIconBytes(bmpByte);
            }
        }
        speedDialItem.setUserName(FeatureFlags.userRole);
        ShortCutDao shortCutDao = ShortCutDao.getInstance();
        if (shortCutDao != null) {
            // The DAO result picks the toast: 1 means added and also posts 2012, -1 means the
            // shortcut limit, -2 means it already exists, and any other value shows nothing.
            int result = shortCutDao.addShortCut(speedDialItem);
            if (result == 1) {
                XToast.showToast(R.string.add_bookmark_success);
                EventUtil.post(2012);
            } else if (result == -1) {
                XToast.showToast(ResourceUtil.getString(R.string.shortcut_max_count));
            } else if (result == -2) {
                XToast.showToast(ResourceUtil.getString(R.string.shortcut_has_existed));
            }
        }
    }

    /**
     * A static nested listener that holds the activity and the item in fields. It dispatches by
     * text comparison, so the first branch whose string equals the clicked entry wins.
     */
    private static class MoreMenuListener implements AdapterView.OnItemClickListener {
        private final BookmarkActivity activity;
        private final List menuItems;
        private final BookmarkItem item;

        public MoreMenuListener(BookmarkActivity activity, List<String> menuItems, BookmarkItem item) {
            this.activity = activity;
            this.menuItems = menuItems;
            this.item = item;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String title;
            if (menuItems.get(position).equals(activity.getString(R.string.web_menu_open_in_background))) {
                String url = item.getUrl();
                // The success toast depends on appendTab's result, but the analytics event is
                // logged either way.
                boolean result = TabManager.getInstance(activity).appendTab(url);
                if (result) {
                    XToast.showToast(R.string.bh_bookmark_open_in_background);
                }
                AnalyticsUtil.logEvent("bookmark_pop_open_background");
            } else if (menuItems.get(position).equals(activity.getString(R.string.bh_bookmark_modify))) {
                BookmarkActivity.startEditor(activity, item);
                AnalyticsUtil.logEvent("bookmark_pop_edit");
            } else if (menuItems.get(position).equals(activity.getString(R.string.base_delete))) {
                new ACustomDialog.Builder(activity).setTitle(item.isFolder() ? R.string.bookmark_delete_select_folder :
                        R.string.bookmark_delete_select_bookmark)
                        .setPositiveButton(R.string.base_delete, new DeleteConfirmListener(this))
                        .setNegativeButton(R.string.base_cancel, null).create().show();
            } else if (menuItems.get(position).equals(activity.getString(R.string.bookmark_move_to))) {
                // The single item is wrapped in a list so that it reuses openMoveDialog. Folders
                // never get this entry, so no folder check is needed here.
                ArrayList<BookmarkItem> selectedItems = new ArrayList<BookmarkItem>();
                selectedItems.add(item);
                BookmarkActivity.moveSelected(activity, selectedItems);
            } else if (menuItems.get(position).equals(activity.getString(R.string.short_cut_add_to_speed_dial))) {
                BookmarkActivity.addSpeedDial(activity, item);
                AnalyticsUtil.logEvent("bookmark_pop_add_speed_dial");
            } else if (menuItems.get(position)
                    .equals(activity.getString(R.string.bookmark_send_to_home_screen))) {
                title = item.getTitle();
                String url = item.getUrl();
                // A home-screen shortcut is created only when both title and URL are non-empty;
                // the event is logged either way.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                    ShortcutUtil.addShortcut(title, url, ShortcutUtil.Bytes2Bitmap(item.getIconBytes()));
                }
                AnalyticsUtil.logEvent("bookmark_pop_add_home_screen");
            }
        }
    }

    /**
     * Reads the item and the activity through the MoreMenuListener that created it.
     */
    private static class DeleteConfirmListener implements ACustomDialog.OnDialogClickListener {
        private final MoreMenuListener menuListener;

        public DeleteConfirmListener(MoreMenuListener menuListener) {
            this.menuListener = menuListener;
        }

        @Override
        public void onClick(ACustomDialog dialog) {
            dialog.dismiss();
            // Deletes through the DAO, removes the row from the adapter, and shows the empty view
            // when that was the last row.
            BookmarkDao.getInstance().remove(menuListener.item);
            menuListener.activity.adapter.removeItem(menuListener.item);
            if (menuListener.activity.adapter.getData().size() == 0) {
                menuListener.activity.v_bookmark_empty.setVisibility(View.VISIBLE);
            }
            AnalyticsUtil.logEvent("bookmark_pop_delete");
        }
    }

    /**
     * This forwarder and the ones below let static nested classes and dialog callbacks reach the
     * activity's instance methods.
     */
    public static void deleteSelected(BookmarkActivity activity) {
        activity.removeSelected();
    }

    public static void addSpeedDial(BookmarkActivity activity, BookmarkItem item) {
        activity.addShortcut(item);
    }

    public static void openExportDialog(BookmarkActivity activity) {
        activity.showExportDialog();
    }

    public static void moveSelected(BookmarkActivity activity, ArrayList<BookmarkItem> selectedItems) {
        activity.openMoveDialog(selectedItems);
    }

    public static void startEditor(BookmarkActivity activity, BookmarkItem item) {
        activity.openEditor(item);
    }

}
