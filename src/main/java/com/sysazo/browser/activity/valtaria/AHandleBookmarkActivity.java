/*
 * Hosts one bookmark-folder fragment in container g1, chosen by the FolderMode passed as the
 * "state" extra, and logs an analytics event for the mode. ADD_FOLDER gets an empty
 * AddFolderFragment, EDIT_FOLDER one primed with the "bookmark" extra, and FOLDER_LIST a
 * SelectFolderFragment.
 */
package com.sysazo.browser.activity.valtaria;

import android.view.View;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.EventInfo;

import phx.hot.browser.R;

/**
 * 处理收藏夹Activity（添加文件夹、修改文件夹、选择文件夹）
 */
public class AHandleBookmarkActivity extends ABaseActivity {
    public enum FolderMode {
        ADD_FOLDER, // 新建文件夹
        EDIT_FOLDER, //编辑文件夹
        FOLDER_LIST  //选择文件夹
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ah;
    }

    @Override
    public void initView(View contentView) {
        // The "state" extra must be present, since a switch on a null enum throws.
        FolderMode mode = (FolderMode) getIntent().getSerializableExtra("state");
        switch (mode) {
            case ADD_FOLDER:
                addFragment(R.id.g1, new AddFolderFragment());
                AnalyticsUtil.logEvent("bookmark_add_folder");
                break;
            case EDIT_FOLDER:
                BookmarkItem item = (BookmarkItem) getIntent().getSerializableExtra("bookmark");
                // Without a bookmark extra, no fragment is added but the event is still logged.
                if (item != null) {
                    AddFolderFragment fragment = new AddFolderFragment();
                    // The bookmark is set before addFragment, so the fragment's initView sees it
                    // and shows edit mode.
                    fragment.setBookmark(item);
                    addFragment(R.id.g1, fragment);
                }
                AnalyticsUtil.logEvent("bookmark_EDIT_folder");
                break;
            case FOLDER_LIST:
                addFragment(R.id.g1, new SelectFolderFragment());
                AnalyticsUtil.logEvent("bookmark_EDIT_folder");
                break;
        }
    }

    @Override
    public void onEvent(EventInfo event) {
    }
}
