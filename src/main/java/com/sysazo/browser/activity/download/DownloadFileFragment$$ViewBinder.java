/*
 * Connects DownloadFileFragment to its inflated layout through ButterKnife's ViewBinder contract.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. unbind clears the same fields. The eight category rows also get a click listener that
 * forwards to the target's onItemClick, so that method and the field names used here must stay in
 * step with the fragment. bind has to run before the fragment reads any of these fields, and after
 * unbind they read as null.
 */
package com.sysazo.browser.activity.download;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class DownloadFileFragment$$ViewBinder<T extends DownloadFileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of these ids makes binding fail
   * with the given description. Fields assigned before the failing id stay set. The description
   * strings only feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mi, "field 'layout1' and method 'onItemClick'");
    // castView casts to the field's declared type, LinearLayout here, so a view of another type at
    // this id also makes binding fail.
    target.layout1 = finder.castView(view, R.id.mi, "field 'layout1'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable it posts after the previous click, so a quick double tap on a row opens one
    // screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight rows call the same handler, and onItemClick tells them apart by v.getId().
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mj, "field 'layout2' and method 'onItemClick'");
    target.layout2 = finder.castView(view, R.id.mj, "field 'layout2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mk, "field 'layout3' and method 'onItemClick'");
    target.layout3 = finder.castView(view, R.id.mk, "field 'layout3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ml, "field 'layout4' and method 'onItemClick'");
    target.layout4 = finder.castView(view, R.id.ml, "field 'layout4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mm, "field 'layout5' and method 'onItemClick'");
    target.layout5 = finder.castView(view, R.id.mm, "field 'layout5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mn, "field 'layout6' and method 'onItemClick'");
    target.layout6 = finder.castView(view, R.id.mn, "field 'layout6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mo, "field 'layout7' and method 'onItemClick'");
    target.layout7 = finder.castView(view, R.id.mo, "field 'layout7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mp, "field 'layout8' and method 'onItemClick'");
    target.layout8 = finder.castView(view, R.id.mp, "field 'layout8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The count labels and storage views get no click handling; the fragment only sets their text,
    // progress or visibility.
    view = finder.findRequiredView(source, R.id.yb, "field 'tv_num1'");
    target.tv_num1 = finder.castView(view, R.id.yb, "field 'tv_num1'");
    view = finder.findRequiredView(source, R.id.yc, "field 'tv_num2'");
    target.tv_num2 = finder.castView(view, R.id.yc, "field 'tv_num2'");
    view = finder.findRequiredView(source, R.id.yd, "field 'tv_num3'");
    target.tv_num3 = finder.castView(view, R.id.yd, "field 'tv_num3'");
    view = finder.findRequiredView(source, R.id.ye, "field 'tv_num4'");
    target.tv_num4 = finder.castView(view, R.id.ye, "field 'tv_num4'");
    view = finder.findRequiredView(source, R.id.yf, "field 'tv_num5'");
    target.tv_num5 = finder.castView(view, R.id.yf, "field 'tv_num5'");
    view = finder.findRequiredView(source, R.id.yg, "field 'tv_num6'");
    target.tv_num6 = finder.castView(view, R.id.yg, "field 'tv_num6'");
    view = finder.findRequiredView(source, R.id.yh, "field 'tv_num7'");
    target.tv_num7 = finder.castView(view, R.id.yh, "field 'tv_num7'");
    view = finder.findRequiredView(source, R.id.yi, "field 'tv_num8'");
    target.tv_num8 = finder.castView(view, R.id.yi, "field 'tv_num8'");
    view = finder.findRequiredView(source, R.id.z8, "field 'tv_storage_use_info'");
    target.tv_storage_use_info = finder.castView(view, R.id.z8, "field 'tv_storage_use_info'");
    view = finder.findRequiredView(source, R.id.qn, "field 'pb_storage'");
    target.pb_storage = finder.castView(view, R.id.qn, "field 'pb_storage'");
    view = finder.findRequiredView(source, R.id.ga, "field 'fl_storage'");
    target.fl_storage = finder.castView(view, R.id.ga, "field 'fl_storage'");
  }

  /**
   * Nulls all nineteen fields set in bind, so the target keeps no references into the destroyed
   * view hierarchy.
   */
  @Override public void unbind(T target) {
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.layout6 = null;
    target.layout7 = null;
    target.layout8 = null;
    target.tv_num1 = null;
    target.tv_num2 = null;
    target.tv_num3 = null;
    target.tv_num4 = null;
    target.tv_num5 = null;
    target.tv_num6 = null;
    target.tv_num7 = null;
    target.tv_num8 = null;
    target.tv_storage_use_info = null;
    target.pb_storage = null;
    target.fl_storage = null;
  }
}
