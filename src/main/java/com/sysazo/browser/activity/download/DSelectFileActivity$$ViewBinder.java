/*
 * Connects the folder-picker screen to its layout. bind finds each required view by id and casts
 * it into the activity's matching public field. Clicks from the cancel, OK and back views all go
 * to the activity's one onClick, which tells them apart by id. unbind clears the four fields
 * again.
 */
package com.sysazo.browser.activity.download;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class DSelectFileActivity$$ViewBinder<T extends com.sysazo.browser.activity.download.DSelectFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T activity, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent, so a
    // layout without this view breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.x7, "field 'tv_cancle' and method 'onClick'");
    activity.tv_cancle = finder.castView(view, R.id.x7, "field 'tv_cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yl, "field 'tv_ok' and method 'onClick'");
    activity.tv_ok = finder.castView(view, R.id.yl, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.lv_filepath = finder.castView((View) finder.findRequiredView(source, R.id.od, "field 'lv_filepath'"), R.id.od, "field 'lv_filepath'");
    activity.tv_title_settings = finder.castView((View) finder.findRequiredView(source, R.id.zc, "field 'tv_title_settings'"), R.id.zc, "field 'tv_title_settings'");
    // This view gets only a click handler and no field; onClick treats its id as the back control.
    view = finder.findRequiredView(source, R.id.jt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T activity) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    activity.tv_cancle = null;
    activity.tv_ok = null;
    activity.lv_filepath = null;
    activity.tv_title_settings = null;
  }
}
