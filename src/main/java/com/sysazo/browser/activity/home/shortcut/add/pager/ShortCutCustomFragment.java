/*
 * Form for adding a custom shortcut from a typed title and URL. Focus listeners and text watchers,
 * which each get this fragment, are attached once the activity exists. onClick clears a field when
 * its clear icon is tapped. On submit it checks that both values are non-empty, rejects input
 * UrlUtil treats as a keyword, and then acts on the result code from ShortCutDao.addShortCut: 1
 * closes the activity, -2 reports a duplicate, and anything else reports the count limit and
 * clears the form.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.shortcut.focus.ShortCutTitleFocusListener;
import app.shortcut.focus.ShortCutTitleWatcher;
import app.shortcut.focus.ShortCutUrlFocusListener;
import app.shortcut.focus.ShortCutUrlWatcher;
import app.database.ShortCutDao;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.widget.XToast;

import phx.hot.browser.R;

public class ShortCutCustomFragment extends ABaseFragment {

    @Bind(R.id.ti)
    public EditText et_title;
    @Bind(R.id.tj)
    public EditText et_website;
    @Bind(R.id.t_)
    public ImageView short_cut_del_title;
    @Bind(R.id.ta)
    public ImageView short_cut_del_url;

    @Override
    public int getLayoutId() {
        return R.layout.ch;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This uses et_title and et_website, so it relies on the fields already being bound when
        // this callback runs.
        super.onActivityCreated(savedInstanceState);
        et_title.setOnFocusChangeListener(new ShortCutTitleFocusListener(this));
        et_website.setOnFocusChangeListener(new ShortCutUrlFocusListener(this));
        et_title.addTextChangedListener(new ShortCutTitleWatcher(this));
        et_website.addTextChangedListener(new ShortCutUrlWatcher(this));
    }

    @Override
    public void initView(View parentView) {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onNightMode() {

    }

    @OnClick({R.id.t_, R.id.ta, R.id.th})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t_:
                et_title.setText("");
                break;
            case R.id.ta:
                et_website.setText("");
                break;
            case R.id.th:
                // Text is stored untrimmed, so a title or URL of only spaces still passes the
                // isEmpty check.
                ShortCutItem item = new ShortCutItem();
                item.setTitle(et_title.getText().toString());
                item.setUrl(et_website.getText().toString());
                if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getUrl())) {
                    // Input treated as a keyword is refused with a toast before anything is
                    // written.
                    if (UrlUtil.isKeyword(et_website.getText().toString())) {
                        XToast.showToast(R.string.short_cut_add_speed_dial_error);
                        return;
                    }
                    // Result codes used below: 1 means added, -2 means the shortcut already
                    // exists, and every other value is shown as the maximum-count message.
                    int success = ShortCutDao.getInstance().addShortCut(item);
                    if (success == 1) {
                        XToast.showToast(R.string.add_bookmark_success);
                        AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_custom",
                                "shortcut_add_custom_click");
                        // Closes the host ShortCutActivity. Its height is 0 in add mode, so the
                        // normal closing animation runs.
                        getActivity().finish();
                    } else if (-2 == success) {
                        XToast.showToast(R.string.shortcut_has_existed);
                    } else {
                        // Any code other than 1 or -2 gets this message, and both fields are
                        // emptied.
                        XToast.showToast(R.string.shortcut_max_count);
                        et_website.setText("");
                        et_title.setText("");
                    }
                } else {
                    XToast.showToast(R.string.menu_addbookmark_title_not_none);
                }
                break;
        }
    }
}
