/*
 * Wires the bookmark screen's views into a BookmarkActivity. bind looks up each required view in
 * the source by resource id, casts it into the matching public field, and for clickable views
 * attaches a DebouncingOnClickListener that forwards the tap to the target's single onClick.
 * unbind clears the same fields. The ids bound for clicks are the ones onClick switches on, so a
 * new clickable view has to be added both here and to that switch. The description strings name
 * the field or method in the error findRequiredView raises when a view is absent.
 */
package com.sysazo.browser.activity.valtaria;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.browser.R;

public class BookmarkActivity$$ViewBinder<T extends BookmarkActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.zc, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.zc, "field 'tv_title'");
        // iv_back is both stored and given a click listener; onClick decides from editMode whether
        // a tap means back or select-all.
        view = (View) finder.findRequiredView(source, R.id.jt, "field 'iv_back' and method 'onClick'");
        target.iv_back = finder.castView(view, R.id.jt, "field 'iv_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lf, "field 'iv_right_btn' and method 'onClick'");
        target.iv_right_btn = finder.castView(view, R.id.lf, "field 'iv_right_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cast here comes from castView's generic return type, so the field's declared type
        // decides what the view is treated as.
        view = finder.findRequiredView(source, R.id.s1, "field 'bookmark_recyclerView'");
        target.bookmark_recyclerView = finder.castView(view, R.id.s1, "field 'bookmark_recyclerView'");
        // These three views are only shown or hidden by the activity, so they are stored as plain
        // View without castView.
        target.ll_bookmark_tools = finder.findRequiredView(source, R.id.nh, "field 'll_bookmark_tools'");
        target.rl_bookmark_folder_bar = finder.findRequiredView(source, R.id.rg, "field 'rl_bookmark_folder_bar'");
        target.v_bookmark_empty = finder.findRequiredView(source, R.id.a03, "field 'v_bookmark_empty'");
        view = (View) finder.findRequiredView(source, R.id.x1, "field 'tv_add_folder' and method 'onClick'");
        target.tv_add_folder = finder.castView(view, R.id.x1, "field 'tv_add_folder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.qu, "field 'pop_delete' and method 'onClick'");
        // pop_delete, pop_move_to and pop_done are declared as View, so the found view is assigned
        // directly; updateToolButtons later enables or disables the first two.
        target.pop_delete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.qw, "field 'pop_move_to' and method 'onClick'");
        target.pop_move_to = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.qv, "field 'pop_done' and method 'onClick'");
        target.pop_done = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view gets no field, only a click listener that toggles edit mode in onClick, so
        // unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.x3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, which drops the activity's references to the views;
        // the click listeners stay attached to the views themselves.
        target.tv_title = null;
        target.iv_back = null;
        target.iv_right_btn = null;
        target.bookmark_recyclerView = null;
        target.ll_bookmark_tools = null;
        target.rl_bookmark_folder_bar = null;
        target.v_bookmark_empty = null;
        target.tv_add_folder = null;
        target.pop_delete = null;
        target.pop_move_to = null;
        target.pop_done = null;
    }
}
