/*
 * Edits one existing bookmark passed in as the serializable "bookmark" extra. The title and URL
 * fields are filled from it, and each field shows its clear icon only while it has focus and
 * non-empty text. Tapping the folder row opens AHandleBookmarkActivity in FOLDER_LIST mode to pick
 * a parent folder, whose result updates the path label and the bookmark's parent id. The title
 * bar's right button checks both fields, writes them into the bookmark, saves it through
 * BookmarkDao and posts event 7014 before closing.
 */
package com.sysazo.browser.activity.valtaria;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.database.BookmarkDao;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.TitleBarView;
import com.sysazo.browser.widget.XToast;

import java.util.ArrayList;

import phx.hot.browser.R;

public class AEditBookmarkActivity extends ABaseActivity implements TitleBarView.OnTitleBarClickListener {
    @Bind(R.id.vr)
    public TitleBarView tbr_edit_bookmark;
    @Bind(R.id.fd)
    public EditText et_modify_title;
    @Bind(R.id.fe)
    public EditText et_modify_url;
    @Bind(R.id.oy)
    public ImageView modify_del_title;
    @Bind(R.id.oz)
    public ImageView modify_del_url;
    //书签保存目录
    @Bind(R.id.x4)
    public TextView tv_bookmark_path;

    /**
     * Null when the intent has no "bookmark" extra; the fields then start empty and a save does
     * nothing.
     */
    public BookmarkItem bookmark;
    /**
     * Set only by a folder-picker result; until then the bookmark keeps the parent it arrived
     * with.
     */
    public BookmarkItem parentFolder = null;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public void initView(View content) {
        bookmark = (BookmarkItem) getIntent().getSerializableExtra("bookmark");
        tbr_edit_bookmark.setCommonClickListener(this);
        if (bookmark != null) {
            et_modify_title.setText(bookmark.getTitle());
            // Places the cursor after the last character, e.g. at index 5 for a five-letter title.
            et_modify_title.setSelection(bookmark.getTitle().length());
            et_modify_url.setText(bookmark.getUrl());
        }
        // 清楚书签Title的按钮
        modify_del_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_modify_title.setText("");
            }
        });
        // 清楚书签URL的按钮
        modify_del_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_modify_url.setText("");
            }
        });
        // 输入框焦点监听
        // 监听用户选择输入框
        et_modify_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the icon only if there is text, and losing focus always
                // hides it, so only the focused field can show its icon.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(et_modify_title.getText())) {
                        modify_del_title.setVisibility(View.VISIBLE);
                    } else {
                        modify_del_title.setVisibility(View.GONE);
                    }
                } else {
                    modify_del_title.setVisibility(View.GONE);
                }
            }
        });

        // 监听用户选择输入框
        et_modify_url.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(et_modify_url.getText())) {
                        modify_del_url.setVisibility(View.VISIBLE);
                    } else {
                        modify_del_url.setVisibility(View.GONE);
                    }
                } else {
                    modify_del_url.setVisibility(View.GONE);
                }
            }
        });

        // 监听用户输入框
        et_modify_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher is registered after the initial setText, so the prefilled text does
                // not trigger it. It reacts to typing and to the clear button, whose empty text
                // hides the icon again.
                if (!TextUtils.isEmpty(s)) {
                    modify_del_title.setVisibility(View.VISIBLE);
                } else {
                    modify_del_title.setVisibility(View.GONE);
                }
            }
        });

        // 监听用户输入框
        et_modify_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the title watcher, applied to the URL clear icon.
                if (!TextUtils.isEmpty(s)) {
                    modify_del_url.setVisibility(View.VISIBLE);
                } else {
                    modify_del_url.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onEvent(EventInfo info) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 书签保存目录选择结果
        if (resultCode == RESULT_OK) {
            BookmarkItem item = (BookmarkItem) data.getSerializableExtra("bookmark_folder");
            parentFolder = item;
            // The label shows the folder title. The new parent id changes only the in-memory
            // bookmark and is stored at the next save in onRightClick.
            tv_bookmark_path.setText(parentFolder.getTitle());
            if (bookmark != null) {
                bookmark.setParent_uuid(parentFolder.getUuid());
            }
        }
    }

    @OnClick({R.id.rk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rk:
                {
                    Intent intent = new Intent(this, AHandleBookmarkActivity.class);
                    // FOLDER_LIST makes the handler host SelectFolderFragment; the bookmark goes
                    // along in a one-element list under "bookmarks".
                    intent.putExtra("state", AHandleBookmarkActivity.FolderMode.FOLDER_LIST);
                    intent.putExtra("from", 1);
                    ArrayList<BookmarkItem> list = new ArrayList<>();
                    list.add(bookmark);
                    intent.putExtra("bookmarks", list);
                    // The chosen folder comes back through onActivityResult.
                    startActivityForResult(intent, 1);
                    break;
                }
        }
    }

    @Override
    public boolean onLeftClick() {
        return false;
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onRightClick() {
        // The title is checked first, so when both fields are empty only the title tip is shown.
        if (TextUtils.isEmpty(et_modify_title.getText())) {
            XToast.showToast(R.string.shortcut_newTitle_check_tips);
            return;
        }
        if (TextUtils.isEmpty(et_modify_url.getText())) {
            XToast.showToast(R.string.shortcut_newUrl_check_tips);
            return;
        }
        // With no bookmark, valid input neither saves nor closes the screen.
        if (bookmark != null) {
            bookmark.setUrl(et_modify_url.getText().toString());
            bookmark.setTitle(et_modify_title.getText().toString());
            // The creation time is reset to the save time on every edit.
            bookmark.setCreateAt(System.currentTimeMillis());
            BookmarkDao.getInstance().saveAndNotify(bookmark);
            // Event 7014 carries the saved bookmark to listeners reached through EventUtil.
            EventUtil.post(7014, bookmark);
            this.finish();
        }
    }
}
