/*
 * Connects one row of the blocked-host list to its AdBlockViewHolder by finding six views in the
 * row and storing them in the holder's fields. The holder's constructor calls this through
 * ButterKnife.bind. No click listeners are set here, because the adapter attaches the row click
 * when it binds data. unbind nulls all six fields.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class AAdBlockListActivity$AdBlockViewHolder$$ViewBinder<T extends AAdBlockListActivity.AdBlockViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jo, "field 'iv_ad_block_selector'");
    target.iv_ad_block_selector = finder.castView(view, R.id.jo, "field 'iv_ad_block_selector'");
    view = finder.findRequiredView(source, R.id.jn, "field 'iv_ad_block_item_icon'");
    target.iv_ad_block_item_icon = finder.castView(view, R.id.jn, "field 'iv_ad_block_item_icon'");
    view = finder.findRequiredView(source, R.id.wv, "field 'tv_ad_block_item_hostname'");
    target.tv_ad_block_item_hostname = finder.castView(view, R.id.wv, "field 'tv_ad_block_item_hostname'");
    view = finder.findRequiredView(source, R.id.ww, "field 'tv_ad_block_item_info'");
    target.tv_ad_block_item_info = finder.castView(view, R.id.ww, "field 'tv_ad_block_item_info'");
    view = finder.findRequiredView(source, R.id.nc, "field 'll_ad_block_content'");
    target.ll_ad_block_content = finder.castView(view, R.id.nc, "field 'll_ad_block_content'");
    view = finder.findRequiredView(source, R.id.a01, "field 'v_ad_item_line'");
    // No cast is needed because the field type is plain View.
    target.v_ad_item_line = view;
  }

  @Override
  public void unbind(T target) {
    target.iv_ad_block_selector = null;
    target.iv_ad_block_item_icon = null;
    target.tv_ad_block_item_hostname = null;
    target.tv_ad_block_item_info = null;
    target.ll_ad_block_content = null;
    target.v_ad_item_line = null;
  }
}
