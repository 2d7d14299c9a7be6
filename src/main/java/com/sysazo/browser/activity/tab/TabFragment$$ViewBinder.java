/*
 * ButterKnife binder for TabFragment: bind looks up each view the fragment needs in the inflated
 * source, stores it in the matching public field, and wires six of those views to the fragment's
 * single OnClick handler. Every lookup goes through findRequiredView, so a layout lacking one of
 * these ids fails at bind time and the quoted field description goes into the error, instead of
 * leaving a null field. unbind clears the same sixteen fields that bind fills.
 */
package com.sysazo.browser.activity.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class TabFragment$$ViewBinder<T extends TabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.n2, "field 'layout_tab_list'");
        // castView checks the found view against the field's declared type and reports the same
        // description on a mismatch.
        target.layout_tab_list = finder.castView(view, R.id.n2, "field 'layout_tab_list'");
        view = (View) finder.findRequiredView(source, R.id.sb, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.sb, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.sa, "field 'rvp_indicator'");
        target.rvp_indicator = finder.castView(view, R.id.sa, "field 'rvp_indicator'");
        view = (View) finder.findRequiredView(source, R.id.r7, "field 'recycler_grid_view'");
        target.recycler_grid_view = finder.castView(view, R.id.r7, "field 'recycler_grid_view'");
        view = (View) finder.findRequiredView(source, R.id.rn, "field 'rlTabCancle' and method 'OnClick'");
        // The field is assigned before the listener is attached, because OnClick identifies the
        // clicked view by comparing it with these fields.
        target.rlTabCancle = finder.castView(view, R.id.rn, "field 'rlTabCancle'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // handled the first. Each of the six listeners forwards the clicked view unchanged to the
        // fragment's OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rm, "field 'rlTabAdd' and method 'OnClick'");
        target.rlTabAdd = finder.castView(view, R.id.rm, "field 'rlTabAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ro, "field 'delTabButton' and method 'OnClick'");
        target.delTabButton = finder.castView(view, R.id.ro, "field 'delTabButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rq, "field 'rl_tab_root'");
        target.rl_tab_root = finder.castView(view, R.id.rq, "field 'rl_tab_root'");
        view = (View) finder.findRequiredView(source, R.id.m_, "field 'iv_tab_list_form' and method 'OnClick'");
        target.iv_tab_list_form = finder.castView(view, R.id.m_, "field 'iv_tab_list_form'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.m5, "field 'iv_tab_grid_form' and method 'OnClick'");
        target.iv_tab_grid_form = finder.castView(view, R.id.m5, "field 'iv_tab_grid_form'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.m0, "field 'iv_tab_add'");
        target.iv_tab_add = finder.castView(view, R.id.m0, "field 'iv_tab_add'");
        view = (View) finder.findRequiredView(source, R.id.m7, "field 'iv_tab_incognito'");
        target.iv_tab_incognito = finder.castView(view, R.id.m7, "field 'iv_tab_incognito'");
        view = (View) finder.findRequiredView(source, R.id.rp, "field 'rl_tab_incognito' and method 'OnClick'");
        target.rl_tab_incognito = finder.castView(view, R.id.rp, "field 'rl_tab_incognito'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.a0l, "field 'view_left_gap'");
        // The two gap views and the colour overlay are declared as plain View, so they are stored
        // without a cast.
        target.view_left_gap = view;
        view = (View) finder.findRequiredView(source, R.id.a0r, "field 'view_right_gap'");
        target.view_right_gap = view;
        view = (View) finder.findRequiredView(source, R.id.df, "field 'colorView'");
        target.colorView = view;
    }

    @Override
    public void unbind(T target) {
        target.layout_tab_list = null;
        target.mRecyclerView = null;
        target.rvp_indicator = null;
        target.recycler_grid_view = null;
        target.rlTabCancle = null;
        target.rlTabAdd = null;
        target.delTabButton = null;
        target.rl_tab_root = null;
        target.iv_tab_list_form = null;
        target.iv_tab_grid_form = null;
        target.iv_tab_add = null;
        target.iv_tab_incognito = null;
        target.rl_tab_incognito = null;
        target.view_left_gap = null;
        target.view_right_gap = null;
        target.colorView = null;
    }
}
