/*
 * Binds the folder fragment's title bar, name field and clear button by id. Clicks on the clear
 * button and on the ch view go to the fragment's onClick, which tells them apart by view id.
 */
package com.sysazo.browser.activity.valtaria;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.TitleBarView;

import phx.hot.browser.R;

public class AddFolderFragment$$ViewBinder<T extends AddFolderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.vq, "field 'tbr_add_folder'");
        target.tbr_add_folder = (TitleBarView) finder.castView(view, R.id.vq, "field 'tbr_add_folder'");
        view = (View) finder.findRequiredView(source, R.id.f7, "field 'et_add_folder'");
        target.et_add_folder = (EditText) finder.castView(view, R.id.f7, "field 'et_add_folder'");
        // This view is both stored and given a listener, so the description names both uses for
        // the missing-view error.
        view = (View) finder.findRequiredView(source, R.id.fy, "field 'fl_folder_del' and method 'onClick'");
        target.fl_folder_del = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ch, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three stored fields are cleared; the listeners stay on their views.
        target.tbr_add_folder = null;
        target.et_add_folder = null;
        target.fl_folder_del = null;
    }
}
