/*
 * Creates a bookmark folder, or renames one when setBookmark was called before the view was built.
 * The clear icon follows the name field's text, and the keyboard opens 250 ms after setup if the
 * activity is still alive. The confirm view saves through BookmarkDao, posts event 7013 with the
 * folder and finishes the hosting activity. An empty name only shows a toast.
 */
package com.sysazo.browser.activity.valtaria;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.common.DeviceUtil;
import app.database.BookmarkDao;
import app.core.util.ActivityUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.TitleBarView;
import com.sysazo.browser.widget.XToast;

import java.util.Random;

import phx.hot.browser.R;

public class AddFolderFragment extends ABaseFragment {
    @Bind(R.id.vq)
    public TitleBarView tbr_add_folder;
    @Bind(R.id.f7)
    public EditText et_add_folder;
    @Bind(R.id.fy)
    public View fl_folder_del;

    //请求模式，新建或者编辑
    public BookmarkItem bookmark;

    public void setBookmark(BookmarkItem bookmark) {
        this.bookmark = bookmark;
    }


    @Override
    public int getLayoutId() {
        return R.layout.c8;
    }

    @Override
    public void initView(final View view) {
        et_add_folder.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is added before the edit-mode setText below, so a prefilled title
                // shows the clear icon at once.
                if (!TextUtils.isEmpty(s)) {
                    fl_folder_del.setVisibility(View.VISIBLE);
                } else {
                    fl_folder_del.setVisibility(View.GONE);
                }
            }
        });
        if (bookmark == null) {
            tbr_add_folder.setHeaderTitle(R.string.bookmark_new_folder); // add
        } else {
            tbr_add_folder.setHeaderTitle(R.string.bookmark_edit_folder); // edit
            et_add_folder.setText(bookmark.getTitle());
            et_add_folder.setSelection(et_add_folder.getText().length());
        }
        // 延迟弹出软键盘
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips the keyboard if the activity finished during the 250 ms delay.
                if (ActivityUtil.isActivityAlive((Context) getActivity())) {
                    DeviceUtil.showKeyboard(et_add_folder);
                }
            }
        }, 250);
    }

    @OnClick({R.id.fy, R.id.ch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fy:
                et_add_folder.setText("");
                break;
            case R.id.ch:
                String title = et_add_folder.getText().toString();
                if (!TextUtils.isEmpty(title)) {
                    if (bookmark == null) {
                        bookmark = new BookmarkItem();
                        bookmark.setFolder(1);
                        bookmark.setTitle(title);
                        Random r = new Random();
                        String uuid = "";
                        // Builds a nine-digit decimal string from random digits. For example,
                        // "042913385" parses to 42913385; nine digits always fit in a long.
                        for (int i = 0; i < 9; i++) {
                            uuid += r.nextInt(10);
                        }
                        bookmark.setUuid(Long.parseLong(uuid));
                        bookmark.setCreateAt(System.currentTimeMillis());
                        // New folders go through addBookmark, while renames use saveAndNotify.
                        BookmarkDao.getInstance().addBookmark(bookmark);
                    } else {
                        bookmark.setTitle(title);
                        BookmarkDao.getInstance().saveAndNotify(bookmark);
                    }
                    // Posted after both a create and a rename, before the activity closes.
                    EventUtil.post(7013, bookmark);
                    getActivity().finish();
                } else {
                    XToast.showToast(R.string.menu_addbookmark_title_not_none);
                }
                break;
        }
    }

    @Override
    public void onEvent(EventInfo info) {
    }

    @Override
    public void onNightMode() {
    }
}
