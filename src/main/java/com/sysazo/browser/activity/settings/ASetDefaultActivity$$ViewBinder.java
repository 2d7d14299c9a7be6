/*
 * Hooks the back view (id jt) so a click calls the target's onBack through ButterKnife's
 * debouncing listener, which ignores rapid repeat clicks. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class ASetDefaultActivity$$ViewBinder<T extends ASetDefaultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jt, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
