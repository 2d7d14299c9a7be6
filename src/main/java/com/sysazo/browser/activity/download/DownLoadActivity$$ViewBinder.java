/*
 * Binds four required views of the downloads screen into its fields by id, casting each to the
 * field's type, and clears them in unbind; no click handlers are bound here.
 */
package com.sysazo.browser.activity.download;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sysazo.browser.widget.CommonTabLayout;
import com.sysazo.browser.widget.valtaria.BHViewPager;

import phx.hot.browser.R;

public class DownLoadActivity$$ViewBinder<T extends com.sysazo.browser.activity.download.DownLoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source) {
    activity.vp_download = (BHViewPager) finder.castView((View) finder.findRequiredView(source, R.id.a0v, "field 'vp_download'"), R.id.a0v, "field 'vp_download'");
    activity.download_tab_layout = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.dw, "field 'download_tab_layout'"), R.id.dw, "field 'download_tab_layout'");
    // Stored as a plain View without a cast, matching the field's declared type.
    activity.tv_title_settings = (View) finder.findRequiredView(source, R.id.zc, "field 'tv_title_settings'");
    activity.fl_right_area = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.g5, "field 'fl_right_area'"), R.id.g5, "field 'fl_right_area'");
  }

  @Override
  public void unbind(T activity) {
    // After unbind vp_download is null, which the delayed runnable in DownLoadActivity.initView
    // checks before use.
    activity.vp_download = null;
    activity.download_tab_layout = null;
    activity.tv_title_settings = null;
    activity.fl_right_area = null;
  }
}
