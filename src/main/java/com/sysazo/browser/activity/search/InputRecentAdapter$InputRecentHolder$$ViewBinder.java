/*
 * Looks up the holder's two row views in the given source, casts them onto its text and icon
 * fields, and unbind sets both back to null. findRequiredView fails with the quoted field
 * description when an id is missing from the row layout.
 */
package com.sysazo.browser.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class InputRecentAdapter$InputRecentHolder$$ViewBinder<T extends InputRecentAdapter.InputRecentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yp, "field 'tv_recent_item'");
    target.tv_recent_item = finder.castView(view, R.id.yp, "field 'tv_recent_item'");
    view = finder.findRequiredView(source, R.id.lc, "field 'iv_recent_item'");
    target.iv_recent_item = finder.castView(view, R.id.lc, "field 'iv_recent_item'");
  }

  @Override public void unbind(T target) {
    target.tv_recent_item = null;
    target.iv_recent_item = null;
  }
}
