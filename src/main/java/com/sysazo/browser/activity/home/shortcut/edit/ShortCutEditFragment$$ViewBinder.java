/*
 * Binds the edit fragment's root view by id and clears it in unbind; a missing id makes binding
 * fail.
 */
package com.sysazo.browser.activity.home.shortcut.edit;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class ShortCutEditFragment$$ViewBinder<T extends ShortCutEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.g_, "field 'rootView'");
    target.rootView = view;
  }

  @Override public void unbind(T target) {
    target.rootView = null;
  }
}
