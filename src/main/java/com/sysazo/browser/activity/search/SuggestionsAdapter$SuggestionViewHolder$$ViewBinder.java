/*
 * Binds the holder shared by typed-keyword and history suggestion rows: bind finds four views by
 * resource id and casts each into the holder's matching public field, and unbind nulls them. The
 * holder's constructor runs this binding and then reads iv_suggestion_choose to attach its click
 * listener, so that field must already be bound.
 */
package com.sysazo.browser.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class SuggestionsAdapter$SuggestionViewHolder$$ViewBinder<T extends SuggestionsAdapter.SuggestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lx, "field 'iv_suggestion_icon'");
    target.iv_suggestion_icon = finder.castView(view, R.id.lx, "field 'iv_suggestion_icon'");
    view = finder.findRequiredView(source, R.id.z_, "field 'tv_suggestion_title'");
    target.tv_suggestion_title = finder.castView(view, R.id.z_, "field 'tv_suggestion_title'");
    view = finder.findRequiredView(source, R.id.z9, "field 'tv_suggest_url'");
    target.tv_suggest_url = finder.castView(view, R.id.z9, "field 'tv_suggest_url'");
    view = finder.findRequiredView(source, R.id.lw, "field 'iv_suggestion_choose'");
    target.iv_suggestion_choose = finder.castView(view, R.id.lw, "field 'iv_suggestion_choose'");
  }

  /**
   * Only the holder's references are cleared; the click listeners set on the views stay attached.
   */
  @Override
  public void unbind(T target) {
    target.iv_suggestion_icon = null;
    target.tv_suggestion_title = null;
    target.tv_suggest_url = null;
    target.iv_suggestion_choose = null;
  }
}
