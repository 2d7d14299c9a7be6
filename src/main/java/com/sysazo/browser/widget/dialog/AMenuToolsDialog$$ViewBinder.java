/*
 * Binds the tools dialog's views and clicks for ButterKnife. bind looks up the grid and the
 * container in source, stores them on the target, and sends clicks on two more views to the
 * target's onClick. unbind clears the two view fields.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class AMenuToolsDialog$$ViewBinder<T extends com.sysazo.browser.widget.dialog.AMenuToolsDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so both ids must be in the layout
    // before initView uses gv_table.
    target.gv_table = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.hq, "field 'gv_table'"), R.id.hq, "field 'gv_table'");
    target.ly_dialog_container = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.oi, "field 'ly_dialog_container'"), R.id.oi, "field 'ly_dialog_container'");
    view = finder.findRequiredView(source, R.id.g3, "method 'onClick'");
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the click listeners stay on their views.
    target.gv_table = null;
    target.ly_dialog_container = null;
  }
}
