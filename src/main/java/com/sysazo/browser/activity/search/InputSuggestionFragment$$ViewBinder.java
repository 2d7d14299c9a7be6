/*
 * Attaches the suggestion RecyclerView and the copy-URL TextView from the given source. Taps on
 * the copy view reach the fragment's onClick through ButterKnife's DebouncingOnClickListener,
 * which ignores taps that follow too quickly. unbind sets both fields to null but leaves the click
 * listener on the view.
 */
package com.sysazo.browser.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class InputSuggestionFragment$$ViewBinder<T extends InputSuggestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.s6, "field 'rv_input_suggestion'");
    target.rv_input_suggestion = finder.castView(view, R.id.s6, "field 'rv_input_suggestion'");
    view = finder.findRequiredView(source, R.id.yq, "field 'tv_search_copy' and method 'onClick'");
    target.tv_search_copy = finder.castView(view, R.id.yq, "field 'tv_search_copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rv_input_suggestion = null;
    target.tv_search_copy = null;
  }
}
