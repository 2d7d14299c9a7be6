/*
 * Connects the ad-block settings screen's layout to AAdBlockActivity by finding six views by
 * resource id and storing them in the activity's public fields. Five of these views get a
 * DebouncingOnClickListener that forwards the click to the activity's single onClick, which then
 * branches on the view id. The count TextView is bound without a listener. bind has to run before
 * the activity reads any of these fields. unbind sets all six fields back to null.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.widget.settings.SettingsItemView;

import phx.hot.browser.R;

public class AAdBlockActivity$$ViewBinder<T extends AAdBlockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is missing from the layout, and the quoted
    // text names the binding in that error message.
    view = finder.findRequiredView(source, R.id.tp, "field 'siv_ad_block_switch' and method 'onClick'");
    target.siv_ad_block_switch = finder.castView(view, R.id.tp, "field 'siv_ad_block_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ts, "field 'siv_block_plus_switch' and method 'onClick'");
    target.siv_block_plus_switch = finder.castView(view, R.id.ts, "field 'siv_block_plus_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt, "field 'siv_block_tips_switch' and method 'onClick'");
    target.siv_block_tips_switch = finder.castView(view, R.id.tt, "field 'siv_block_tips_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.b5, "field 'ad_block_list' and method 'onClick'");
    target.ad_block_list = finder.castView(view, R.id.b5, "field 'ad_block_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a field is bound here, because the count label is display-only and has no click
    // handler.
    view = finder.findRequiredView(source, R.id.wu, "field 'tv_ad_block_count'");
    target.tv_ad_block_count = finder.castView(view, R.id.wu, "field 'tv_ad_block_count'");
    view = finder.findRequiredView(source, R.id.x9, "field 'tv_clear_ad_block' and method 'onClick'");
    target.tv_clear_ad_block = finder.castView(view, R.id.x9, "field 'tv_clear_ad_block'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind, updateCount sees a null tv_ad_block_count and returns early.
    target.siv_ad_block_switch = null;
    target.siv_block_plus_switch = null;
    target.siv_block_tips_switch = null;
    target.ad_block_list = null;
    target.tv_ad_block_count = null;
    target.tv_clear_ad_block = null;
  }
}
