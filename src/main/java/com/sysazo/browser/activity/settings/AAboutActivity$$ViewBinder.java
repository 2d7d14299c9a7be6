/*
 * Wires AAboutActivity's views. bind finds seven views by id and stores them in the activity's
 * fields, then routes clicks on four of them, plus one view kept in no field, to the activity's
 * handlers; unbind nulls the fields. Each click handler is a DebouncingOnClickListener that
 * forwards to onClick or onBack.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class AAboutActivity$$ViewBinder<T extends AAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.l, "field 'about_logo'");
    target.about_logo = finder.castView(view, R.id.l, "field 'about_logo'");
    view = finder.findRequiredView(source, R.id.m, "field 'aboutVersion' and method 'onClick'");
    target.aboutVersion = finder.castView(view, R.id.m, "field 'aboutVersion'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset posted
    // to the main thread runs, so a fast double tap is counted once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.zc, "field 'title'");
    target.title = finder.castView(view, R.id.zc, "field 'title'");
    view = finder.findRequiredView(source, R.id.k, "field 'agreeLayout'");
    target.agreeLayout = finder.castView(view, R.id.k, "field 'agreeLayout'");
    view = finder.findRequiredView(source, R.id.a00, "field 'user_experiencing' and method 'onClick'");
    target.user_experiencing = finder.castView(view, R.id.a00, "field 'user_experiencing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.dv, "field 'crash_log' and method 'onClick'");
    target.crash_log = finder.castView(view, R.id.dv, "field 'crash_log'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.p_, "field 'msg_notification' and method 'onClick'");
    target.msg_notification = finder.castView(view, R.id.p_, "field 'msg_notification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    // This view has no field; it is looked up only to attach the back handler, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.jt, "method 'onBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onBack(clickedView);
        }
      });
  }

  /**
   * Only field references are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.about_logo = null;
    target.aboutVersion = null;
    target.title = null;
    target.agreeLayout = null;
    target.user_experiencing = null;
    target.crash_log = null;
    target.msg_notification = null;
  }
}
