/*
 * Attaches the fragment's recent-input RecyclerView and clipboard ViewStub from the given source,
 * and fails with the quoted description if either id is missing. unbind sets both fields back to
 * null.
 */
package com.sysazo.browser.activity.search;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class InputRecentFragment$$ViewBinder<T extends InputRecentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.s5, "field 'rv_input_recent'");
    target.rv_input_recent = finder.castView(view, R.id.s5, "field 'rv_input_recent'");
    view = finder.findRequiredView(source, R.id.ir, "field 'inputClipViewStub'");
    target.inputClipViewStub = finder.castView(view, R.id.ir, "field 'inputClipViewStub'");
  }

  @Override public void unbind(T target) {
    target.rv_input_recent = null;
    target.inputClipViewStub = null;
  }
}
