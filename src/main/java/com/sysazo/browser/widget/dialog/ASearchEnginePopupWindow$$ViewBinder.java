/*
 * Binds the popup's engine list for ButterKnife: bind finds R.id.nz in source, failing if it is
 * missing, and stores it as ll_search_engine. unbind sets that field back to null.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class ASearchEnginePopupWindow$$ViewBinder<T extends com.sysazo.browser.widget.dialog.ASearchEnginePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.ll_search_engine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.nz, "field 'll_search_engine'"), R.id.nz, "field 'll_search_engine'");
  }

  @Override
  public void unbind(T target) {
    target.ll_search_engine = null;
  }
}
