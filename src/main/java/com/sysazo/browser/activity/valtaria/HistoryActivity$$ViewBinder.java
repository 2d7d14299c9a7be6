/*
 * Binds the history screen's views by resource id onto the activity's public fields. It finds each
 * required view in the source, casts it to the field's type and assigns it. It also attaches
 * debounced click listeners to the right toolbar button and to the view with id jt, and both
 * listeners call the activity's onClick. Unbinding clears the four stored fields. The jt view is
 * never kept in a field, so unbind has nothing of it to clear.
 */
package com.sysazo.browser.activity.valtaria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * HistoryActivity 视图注入
 */
public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the description text, if the id is absent from the layout.
    // castView checks that the view matches the field type.
    view = (View) finder.findRequiredView(source, R.id.zc, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.zc, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.lf, "field 'iv_right_btn' and method 'onClick'");
    target.iv_right_btn = (ImageView) finder.castView(view, R.id.lf, "field 'iv_right_btn'");
    // DebouncingOnClickListener drops clicks that repeat in quick succession, so a fast double tap
    // does not open two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
            View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.oe, "field 'lv_history'");
    target.lv_history = (StickyListHeadersListView) finder.castView(view, R.id.oe, "field 'lv_history'");
    view = (View) finder.findRequiredView(source, R.id.a09, "field 'v_history_empty'");
    target.v_history_empty = view;
    view = (View) finder.findRequiredView(source, R.id.jt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
            View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.iv_right_btn = null;
    target.lv_history = null;
    target.v_history_empty = null;
  }
}
