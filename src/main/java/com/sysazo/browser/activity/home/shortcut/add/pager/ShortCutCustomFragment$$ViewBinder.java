/*
 * Butter Knife binder for the custom-shortcut form. It stores the title and URL fields and their
 * two clear icons in the target's fields. It also wires three clickable views to target.onClick
 * through DebouncingOnClickListener, which drops rapid repeat clicks. The view with ID th gets
 * only a click handler and no field. unbind clears the four fields but leaves the click listeners
 * on the views.
 */
package com.sysazo.browser.activity.home.shortcut.add.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class ShortCutCustomFragment$$ViewBinder<T extends ShortCutCustomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout missing one of these IDs makes bind fail.
    target.et_title = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ti, "field 'et_title'"), R.id.ti, "field 'et_title'");
    target.et_website = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tj, "field 'et_website'"), R.id.tj, "field 'et_website'");
    view = (View) finder.findRequiredView(source, R.id.t_, "field 'short_cut_del_title' and method 'onClick'");
    target.short_cut_del_title = (ImageView) finder.castView(view, R.id.t_, "field 'short_cut_del_title'");
    view.setOnClickListener(new  DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ta, "field 'short_cut_del_url' and method 'onClick'");
    target.short_cut_del_url = (ImageView) finder.castView(view, R.id.ta, "field 'short_cut_del_url'");
    view.setOnClickListener(new  DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This view is bound only for clicks. onClick treats its ID as the submit action that saves
    // the shortcut.
    view = (View) finder.findRequiredView(source, R.id.th, "method 'onClick'");
    view.setOnClickListener(new  DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_title = null;
    target.et_website = null;
    target.short_cut_del_title = null;
    target.short_cut_del_url = null;
  }
}
