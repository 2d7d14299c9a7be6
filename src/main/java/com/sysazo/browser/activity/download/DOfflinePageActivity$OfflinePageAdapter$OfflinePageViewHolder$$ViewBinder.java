/*
 * Binds the six child views of one offline-page list row to an OfflinePageViewHolder, looking each
 * up by resource id inside the row view passed as source, and clears them again in unbind.
 */
package com.sysazo.browser.activity.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class DOfflinePageActivity$OfflinePageAdapter$OfflinePageViewHolder$$ViewBinder<T extends DOfflinePageActivity.OfflinePageAdapter.OfflinePageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.l7, "field 'iv_offlinepage_icon'");
    target.iv_offlinepage_icon = (ImageView) finder.castView(view, R.id.l7, "field 'iv_offlinepage_icon'");
    view = finder.findRequiredView(source, R.id.yk, "field 'tv_offlinepage_title'");
    target.tv_offlinepage_title = (TextView) finder.castView(view, R.id.yk, "field 'tv_offlinepage_title'");
    view = finder.findRequiredView(source, R.id.yj, "field 'tv_offlinepage_size'");
    target.tv_offlinepage_size = (TextView) finder.castView(view, R.id.yj, "field 'tv_offlinepage_size'");
    view = finder.findRequiredView(source, R.id.nt, "field 'll_offline_list'");
    target.ll_offline_list = (LinearLayout) finder.castView(view, R.id.nt, "field 'll_offline_list'");
    view = finder.findRequiredView(source, R.id.l5, "field 'iv_offline_list_item'");
    target.iv_offline_list_item = (ImageView) finder.castView(view, R.id.l5, "field 'iv_offline_list_item'");
    view = finder.findRequiredView(source, R.id.l6, "field 'iv_offline_list_more'");
    target.iv_offline_list_more = (ImageView) finder.castView(view, R.id.l6, "field 'iv_offline_list_more'");
  }

  @Override
  public void unbind(T target) {
    target.iv_offlinepage_icon = null;
    target.tv_offlinepage_title = null;
    target.tv_offlinepage_size = null;
    target.ll_offline_list = null;
    target.iv_offline_list_item = null;
    target.iv_offline_list_more = null;
  }
}
