/*
 * Binds the recommend fragment's views. It looks up the list and the empty-state view by id in the
 * inflated layout and casts the list view to RecyclerView. unbind clears both fields.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class ShortCutRecommendFragment$$ViewBinder<T extends ShortCutRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is missing from the layout, instead of
    // leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.c2, "field 'shortCutListRv'");
    target.shortCutListRv = (RecyclerView) finder.castView(view, R.id.c2, "field 'shortCutListRv'");
    view = (View) finder.findRequiredView(source, R.id.f2, "field 'empty_layout'");
    target.empty_layout = view;
  }

  @Override public void unbind(T target) {
    target.shortCutListRv = null;
    target.empty_layout = null;
  }
}
