/*
 * Butter Knife binder for the bookmark tab. It stores the list RecyclerView and the empty-state
 * view from the fragment's layout in its fields, and unbind clears both.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class ShortCutBookmarkFragment$$ViewBinder<T extends ShortCutBookmarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.shortCutListRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.c2, "field 'shortCutListRv'"), R.id.c2, "field 'shortCutListRv'");
    target.empty_layout = (View) finder.findRequiredView(source, R.id.f2, "field 'empty_layout'");
  }

  @Override public void unbind(T target) {
    target.shortCutListRv = null;
    target.empty_layout = null;
  }
}
