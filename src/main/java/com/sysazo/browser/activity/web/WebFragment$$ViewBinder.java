/*
 * Connects WebFragment's eight public view fields to views inside an inflated layout and clears
 * them again. bind looks up each id under source through the ButterKnife finder and casts the view
 * to the field's type. The quoted field name goes into the failure message if a lookup fails.
 * unbind nulls the same eight fields so the fragment stops holding those views.
 * WebFragment.onEvent triggers this binding through ButterKnife.bind after inflating its stub.
 */
package com.sysazo.browser.activity.web;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when an id is absent, so a layout
        // missing one of these ids stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.gc, "field 'fl_web_parent'");
        target.fl_web_parent = finder.castView(view, R.id.gc, "field 'fl_web_parent'");
        view = finder.findRequiredView(source, R.id.gb, "field 'fl_web_container'");
        target.fl_web_container = finder.castView(view, R.id.gb, "field 'fl_web_container'");
        view = finder.findRequiredView(source, R.id.qm, "field 'pb_progress'");
        target.pb_progress = finder.castView(view, R.id.qm, "field 'pb_progress'");
        view = finder.findRequiredView(source, R.id.a10, "field 'web_loading_view'");
        target.web_loading_view = finder.castView(view, R.id.a10, "field 'web_loading_view'");
        view = finder.findRequiredView(source, R.id.bn, "field 'address_bar'");
        target.address_bar = finder.castView(view, R.id.bn, "field 'address_bar'");
        view = finder.findRequiredView(source, R.id.em, "field 'download_complete_view'");
        target.download_complete_view = finder.castView(view, R.id.em, "field 'download_complete_view'");
        view = finder.findRequiredView(source, R.id.ev, "field 'drawer_layout'");
        target.drawer_layout = finder.castView(view, R.id.ev, "field 'drawer_layout'");
        view = finder.findRequiredView(source, R.id.a0x, "field 'vs_download_video'");
        target.vs_download_video = finder.castView(view, R.id.a0x, "field 'vs_download_video'");
    }

    @Override
    public void unbind(T target) {
        // After this, WebFragment's null checks on fields such as address_bar and pb_progress take
        // their skip branch.
        target.fl_web_parent = null;
        target.fl_web_container = null;
        target.pb_progress = null;
        target.web_loading_view = null;
        target.address_bar = null;
        target.download_complete_view = null;
        target.drawer_layout = null;
        target.vs_download_video = null;
    }
}
