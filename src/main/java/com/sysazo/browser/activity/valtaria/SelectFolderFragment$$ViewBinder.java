/*
 * Binds the folder list view, looked up by id oa in the source, to the fragment's field. Unbinding
 * clears that field again.
 */
package com.sysazo.browser.activity.valtaria;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

/**
 * 将视图注入 SelectFolderFragment
 */
public class SelectFolderFragment$$ViewBinder<T extends SelectFolderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.oa, "field 'lv_bookmark_folder'");
    target.lv_bookmark_folder = (ListView) finder.castView(view, R.id.oa, "field 'lv_bookmark_folder'");
  }

  @Override public void unbind(T target) {
    target.lv_bookmark_folder = null;
  }
}
