/*
 * Connects the ad-block list screen's layout to AAdBlockListActivity by storing the title bar, the
 * RecyclerView, the bottom tools bar and the delete button in the activity's fields. The delete
 * button and the view with id R.id.wx both forward clicks to the activity's onClick. The view with
 * id R.id.wx has no field and only gets the listener. Because of that, unbind nulls just the four
 * stored fields.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.TitleBarView;

import phx.hot.browser.R;

public class AAdBlockListActivity$$ViewBinder<T extends AAdBlockListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'cv_header_view'");
    target.cv_header_view = finder.castView(view, R.id.vp, "field 'cv_header_view'");
    view = finder.findRequiredView(source, R.id.s0, "field 'rv_ad_block_list'");
    target.rv_ad_block_list = finder.castView(view, R.id.s0, "field 'rv_ad_block_list'");
    view = finder.findRequiredView(source, R.id.nd, "field 'll_ad_block_tools'");
    target.ll_ad_block_tools = finder.castView(view, R.id.nd, "field 'll_ad_block_tools'");
    view = finder.findRequiredView(source, R.id.wy, "field 'tv_ad_delete' and method 'onClick'");
    target.tv_ad_delete = finder.castView(view, R.id.wy, "field 'tv_ad_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is looked up only to attach the click forwarder, and the activity treats this
    // click like the title bar's right action.
    view = finder.findRequiredView(source, R.id.wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cv_header_view = null;
    target.rv_ad_block_list = null;
    target.ll_ad_block_tools = null;
    target.tv_ad_delete = null;
  }
}
