/*
 * Wires the bookmark-edit screen. It looks up the title bar, the two text fields, two clear icons
 * and the folder-path label by id and stores them in the activity's fields. It then routes clicks
 * on one more view, rk, to the activity's onClick. unbind clears only the stored fields; the click
 * listener stays on the view.
 */
package com.sysazo.browser.activity.valtaria;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.TitleBarView;

import phx.hot.browser.R;

public class AEditBookmarkActivity$$ViewBinder<T extends AEditBookmarkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails if its id is missing from the inflated layout, naming the
        // field in the message, so the layout must declare all seven ids.
        view = (View) finder.findRequiredView(source, R.id.vr, "field 'tbr_edit_bookmark'");
        target.tbr_edit_bookmark = (TitleBarView) finder.castView(view, R.id.vr, "field 'tbr_edit_bookmark'");
        view = (View) finder.findRequiredView(source, R.id.fd, "field 'et_modify_title'");
        target.et_modify_title = (EditText) finder.castView(view, R.id.fd, "field 'et_modify_title'");
        view = (View) finder.findRequiredView(source, R.id.fe, "field 'et_modify_url'");
        target.et_modify_url = (EditText) finder.castView(view, R.id.fe, "field 'et_modify_url'");
        view = (View) finder.findRequiredView(source, R.id.oy, "field 'modify_del_title'");
        target.modify_del_title = (ImageView) finder.castView(view, R.id.oy, "field 'modify_del_title'");
        view = (View) finder.findRequiredView(source, R.id.oz, "field 'modify_del_url'");
        target.modify_del_url = (ImageView) finder.castView(view, R.id.oz, "field 'modify_del_url'");
        view = (View) finder.findRequiredView(source, R.id.x4, "field 'tv_bookmark_path'");
        target.tv_bookmark_path = (TextView) finder.castView(view, R.id.x4, "field 'tv_bookmark_path'");
        view = (View) finder.findRequiredView(source, R.id.rk, "method 'onClick'");
        // DebouncingOnClickListener drops further clicks for a moment after one is handled, so a
        // rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The rk view is never stored in a field, so there is nothing to clear for it.
        target.tbr_edit_bookmark = null;
        target.et_modify_title = null;
        target.et_modify_url = null;
        target.modify_del_title = null;
        target.modify_del_url = null;
        target.tv_bookmark_path = null;
    }
}
