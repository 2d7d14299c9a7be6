/*
 * Generated binder that finds the dialog's list and two text views in the inflated layout, casts
 * them and stores them on the dialog. unbind clears the same three fields so the views are no
 * longer held.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class WebMenuDialog$$ViewBinder<T extends com.sysazo.browser.widget.dialog.WebMenuDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, so a
        // layout missing any of these ids breaks binding.
        view = finder.findRequiredView(source, R.id.og, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.og, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.zk, "field 'tv_web_title'");
        target.tv_web_title = (TextView) finder.castView(view, R.id.zk, "field 'tv_web_title'");
        view = finder.findRequiredView(source, R.id.zl, "field 'tv_web_url'");
        target.tv_web_url = (TextView) finder.castView(view, R.id.zl, "field 'tv_web_url'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.tv_web_title = null;
        target.tv_web_url = null;
    }
}
