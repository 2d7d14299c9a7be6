/*
 * Looks up each required view of a DOfflinePageActivity by resource id in the given source and
 * stores it in the matching public field, casting it to the field's widget type; unbind sets the
 * same six fields back to null.
 */
package com.sysazo.browser.activity.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DOfflinePageActivity$$ViewBinder<T extends DOfflinePageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails when its id is absent from source, and the description
     * string names the field in that failure, so any layout used with this activity must contain
     * all six ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.zc, "field 'tv_download_title'");
        target.tv_download_title = (TextView) finder.castView(view, R.id.zc, "field 'tv_download_title'");
        view = finder.findRequiredView(source, R.id.oc, "field 'lv_download_list'");
        target.lv_download_list = (StickyListHeadersListView) finder.castView(view, R.id.oc, "field 'lv_download_list'");
        view = finder.findRequiredView(source, R.id.a07, "field 'v_download_empty'");
        // There is no cast here because the field is declared as a plain View.
        target.v_download_empty = view;
        view = finder.findRequiredView(source, R.id.oj, "field 'ly_download_bottom_bar'");
        target.ly_download_bottom_bar = (LinearLayout) finder.castView(view, R.id.oj, "field 'ly_download_bottom_bar'");
        view = finder.findRequiredView(source, R.id.xg, "field 'tv_delete_cancel'");
        target.tv_delete_cancel = (TextView) finder.castView(view, R.id.xg, "field 'tv_delete_cancel'");
        view = finder.findRequiredView(source, R.id.xh, "field 'tv_delete_confirm'");
        target.tv_delete_confirm = (TextView) finder.castView(view, R.id.xh, "field 'tv_delete_confirm'");
    }

    @Override public void unbind(T target) {
        target.tv_download_title = null;
        target.lv_download_list = null;
        target.v_download_empty = null;
        target.ly_download_bottom_bar = null;
        target.tv_delete_cancel = null;
        target.tv_delete_confirm = null;
    }
}
