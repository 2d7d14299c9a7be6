/*
 * Binds the tab list fragment's views to its public fields and routes clicks on four views to the
 * fragment's single onClick handler, matching the @Bind and @OnClick annotations declared on that
 * fragment. bind must run before the fragment touches those fields. unbind nulls the four fields
 * again, which is why fragment methods that may run afterward check ll_tab_container for null.
 */
package com.sysazo.browser.activity.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class TabListFragment$$ViewBinder<T extends TabListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView and castView use the quoted description only to build the error raised
        // when the view is absent or has the wrong class.
        target.ll_tab_container = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.o4,
            "field 'll_tab_container'"), R.id.o4, "field 'll_tab_container'");
        View bgView = (View) finder.findRequiredView(source, R.id.a0s,
            "field 'view_tab_list_bg' and method 'onClick'");
        target.view_tab_list_bg = bgView;
        // The debouncing listener suppresses rapid repeated clicks, so a quick double tap on the
        // background doesn't start two hide animations.
        bgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rv_tab_list = (RecyclerView) finder.castView((View) finder.findRequiredView
            (source, R.id.s_, "field 'rv_tab_list'"), R.id.s_, "field 'rv_tab_list'");
        View incognito = (View) finder.findRequiredView(source, R.id.m7,
            "field 'iv_tab_incognito' and method 'onClick'");
        target.iv_tab_incognito = (ImageView) finder.castView(incognito, R.id.m7, "field " +
            "'iv_tab_incognito'");
        incognito.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rm, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // This view and the next are bound only for clicks, with no field holding them, so
            // unbind has nothing to clear for them.
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.m4, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; the click listeners set in bind stay
        // attached to the views.
        target.ll_tab_container = null;
        target.view_tab_list_bg = null;
        target.rv_tab_list = null;
        target.iv_tab_incognito = null;
    }
}
