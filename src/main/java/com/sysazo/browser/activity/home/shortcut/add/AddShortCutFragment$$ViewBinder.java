/*
 * Butter Knife binder that finds the tab layout and the view pager by ID in the fragment's view
 * and stores them in its fields. unbind sets both fields to null again.
 */
package com.sysazo.browser.activity.home.shortcut.add;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.sysazo.browser.widget.CommonTabLayout;

import phx.hot.browser.R;

public class AddShortCutFragment$$ViewBinder<T extends AddShortCutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails the bind if the layout lacks the ID, so both views must exist in the
    // fragment's layout.
    target.commonTabLayout = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.bl, "field 'commonTabLayout'"), R.id.bl, "field 'commonTabLayout'");
    target.shortCutViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.bm, "field 'shortCutViewPager'"), R.id.bm, "field 'shortCutViewPager'");
  }

  @Override public void unbind(T target) {
    target.commonTabLayout = null;
    target.shortCutViewPager = null;
  }
}
