/*
 * Fills the select-list screen's back icon, title and list fields by looking up each required view
 * by id and casting it. Unbind sets the same three fields back to null, so the activity stops
 * holding the views.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class ASelectListActivity$$ViewBinder<T extends ASelectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jt, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.jt, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.zc, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.zc, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.of, "field 'lv_select'");
    target.lv_select = finder.castView(view, R.id.of, "field 'lv_select'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.lv_select = null;
  }
}
