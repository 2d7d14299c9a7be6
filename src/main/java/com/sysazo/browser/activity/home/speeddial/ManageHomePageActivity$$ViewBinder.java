/*
 * ButterKnife binder for ManageHomePageActivity: bind finds the required view with id s7, casts it
 * to RecyclerView and stores it in rv_manage_home_page, and unbind clears that field so the view
 * is no longer held.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class ManageHomePageActivity$$ViewBinder<T extends ManageHomePageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rv_manage_home_page = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.s7, "field 'rv_manage_home_page'"), R.id.s7, "field 'rv_manage_home_page'");
    }

    @Override
    public void unbind(T target) {
        target.rv_manage_home_page = null;
    }
}
