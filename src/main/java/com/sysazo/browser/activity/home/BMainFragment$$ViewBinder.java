/*
 * Wires the home fragment's views from a layout source into its public fields and clears them
 * again. bind looks up four views by id and casts each into its typed field on the target. It also
 * attaches a click listener to the input frame that forwards to the target's onClick. unbind sets
 * the same four fields back to null, so the target holds no views until bind runs again.
 */
package com.sysazo.browser.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.browser.activity.home.speeddial.DialShortcutView;

import phx.hot.browser.R;

public class BMainFragment$$ViewBinder<T extends BMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The input view is looked up once and reused, both for the field cast and for the click
        // listener, since it carries both bindings.
        view = (View) finder.findRequiredView(source, R.id.eu, "field 'tv_home_input' and method 'onClick'");
        target.tv_home_input = (FrameLayout) finder.castView(view, R.id.eu, "field 'tv_home_input'");
        // The debouncing listener skips repeated clicks that arrive in quick succession, so one
        // tap starts the search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // Each required lookup fails with an exception if the id is absent from the source, rather
        // than leaving the field null.
        target.iv_home_title = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ii, "field 'iv_home_title'"), R.id.ii, "field 'iv_home_title'");
        target.mDialShortcutView = (DialShortcutView) finder.castView((View) finder.findRequiredView(source, R.id.fi, "field 'mDialShortcutView'"), R.id.fi, "field 'mDialShortcutView'");
        target.ll_home = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lb, "field 'll_home'"), R.id.lb, "field 'll_home'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all four fields drops the fragment's hold on the released view tree, so bind
        // must run again before the fields are used.
        target.tv_home_input = null;
        target.iv_home_title = null;
        target.mDialShortcutView = null;
        target.ll_home = null;
    }
}
