/*
 * Handles a pick from a history row's drop-down menu. It compares the picked label with resource
 * strings to choose the action: open in a background tab, bookmark, delete, add to speed dial, or
 * send to the home screen. It keeps the activity and the chosen item so that DeleteConfirmListener
 * can later delete that item and update the activity's adapter and empty view.
 */
package com.sysazo.browser.activity.valtaria;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.database.BookmarkDao;
import app.settings.FeatureFlags;
import app.tab.TabManager;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ShortcutUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.ACustomDialog;

import java.util.List;

import phx.hot.browser.R;

/**
 * 浏览记录菜单事件监听器
 */
public class HistoryItemMenuListener implements AdapterView.OnItemClickListener{

    public final HistoryActivity activity;
    /**
     * Must hold String labels in the order shown, because the clicked position indexes this list
     * and the entry is cast to String.
     */
    public final List menuItems;
    public final HistoryItem historyItem;

    public HistoryItemMenuListener(HistoryActivity activity, List menuItems, HistoryItem historyItem) {
        this.activity = activity;
        this.menuItems = menuItems;
        this.historyItem = historyItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each branch looks up the resource string again and compares text. If a label matches
        // none of them, nothing happens.
        if( ((String)menuItems.get(position)).equals(activity.getString(R.string.web_menu_open_in_background)) ){
            //后台打开
            String url = historyItem.getUrl();
            // The toast shows only when appendTab reports success. The analytics event is logged
            // either way.
            boolean result = TabManager.getInstance(activity).appendTab(url);
            if(result) {
                XToast.showToast(R.string.bh_bookmark_open_in_background);
            }
            //埋点统计
            AnalyticsUtil.logEvent("history_pop_open_background");
        }else if( ((String)menuItems.get(position)).equals(activity.getString(R.string.menu_add_bookmarks))){
            //添加到收藏夹
            BookmarkItem bookmarkItem = new BookmarkItem();
            bookmarkItem.setTitle(historyItem.getTitle());
            bookmarkItem.setUrl(historyItem.getUrl());
            bookmarkItem.setUserName(FeatureFlags.userRole);
            bookmarkItem.setIconBytes(historyItem.getIconBytes());
            bookmarkItem.setCreateAt(System.currentTimeMillis());
            int result = BookmarkDao.getInstance().addBookmark(bookmarkItem);
            // -2 means the bookmark already exists. 1 means it was added, and event 7010 is
            // posted. Other results show nothing.
            if(result == -2){
                XToast.showToast(R.string.shortcut_has_existed);
            }else if(result == 1){
                XToast.showToast(R.string.add_bookmark_success);
                EventUtil.post(7010);
            }
            //埋点统计
            AnalyticsUtil.logEvent("history_pop_add_bookmark");
        }else if( ((String)menuItems.get(position)).equals(activity.getString(R.string.bh_bookmark_delete))){
            //删除
            new ACustomDialog.Builder(activity)
                    .setTitle(R.string.bookmark_delete_select_history)
                    .setPositiveButton(R.string.base_delete, new DeleteConfirmListener(this))
                    .setNegativeButton(R.string.base_cancel, null)
                    .create().show();

        }else if( ((String)menuItems.get(position)).equals(activity.getString(R.string.short_cut_add_to_speed_dial)) ){
            //添加到快速拨号
            activity.addToSpeedDial(historyItem);
            //埋点统计
            AnalyticsUtil.logEvent("history_pop_add_speed_dial");
        }else if( ((String)menuItems.get(position)).equals(activity.getString(R.string.bookmark_send_to_home_screen)) ){
            //发送到主屏幕
            String title = historyItem.getTitle();
            String url = historyItem.getUrl();
            // The home-screen shortcut is created only when both title and URL are non-empty. The
            // icon bytes are converted through ShortcutUtil.Bytes2Bitmap. The analytics event is
            // logged even when the shortcut is skipped.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)){
                Bitmap bitmap = ShortcutUtil.Bytes2Bitmap(historyItem.getIconBytes());
                ShortcutUtil.addShortcut(title, url, bitmap);
            }
            //埋点统计
            AnalyticsUtil.logEvent("history_pop_add_home_screen");
        }
    }
}
