/*
 * Binds the fast-link row holder to its views: bind looks up three views by resource id, casts
 * each to its field's type and stores it in the holder's public fields, and unbind sets those
 * fields back to null. FastLinkViewHolder's constructor runs this binding, so the fields are
 * filled before onBindViewHolder sets their text.
 */
package com.sysazo.browser.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class SuggestionsAdapter$FastLinkViewHolder$$ViewBinder<T extends SuggestionsAdapter.FastLinkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // missing from the inflated layout, so a layout without any of these ids breaks holder
    // creation.
    view = finder.findRequiredView(source, R.id.lh, "field 'iv_search_fastlink'");
    target.iv_search_fastlink = finder.castView(view, R.id.lh, "field 'iv_search_fastlink'");
    view = finder.findRequiredView(source, R.id.yr, "field 'tv_search_fastlink_title'");
    target.tv_search_fastlink_title = finder.castView(view, R.id.yr, "field 'tv_search_fastlink_title'");
    view = finder.findRequiredView(source, R.id.ys, "field 'tv_search_fastlink_url'");
    target.tv_search_fastlink_url = finder.castView(view, R.id.ys, "field 'tv_search_fastlink_url'");
  }

  @Override
  public void unbind(T target) {
    target.iv_search_fastlink = null;
    target.tv_search_fastlink_title = null;
    target.tv_search_fastlink_url = null;
  }
}
