/*
 * Fills the four view fields of a BrowserActivity from its layout through the Butter Knife finder,
 * failing if any required view is missing or has the wrong type, and nulls them again on unbind so
 * the activity drops its view references.
 */
package com.sysazo.browser.activity;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup passes the field name, so the finder can say which required view was missing
        // or could not be cast.
        target.root_layout = finder.castView((View) finder.findRequiredView(source, R.id.ru, "field 'root_layout'"), R.id.ru
                , "field 'root_layout'");
        target.layout_container = finder.castView((View) finder.findRequiredView(source, R.id.ms, "field 'layout_container'"), R.id.ms, "field 'layout_container'");
        target.slide_layout = finder.castView((View) finder.findRequiredView(source, R.id.ug, "field 'slide_layout'"), R.id.ug, "field 'slide_layout'");
        target.vs_night_mode = finder.castView((View) finder.findRequiredView(source, R.id.a0y, "field 'vs_night_mode'"), R.id.a0y, "field 'vs_night_mode'");
    }

    @Override
    public void unbind(T target) {
        target.root_layout = null;
        target.layout_container = null;
        target.slide_layout = null;
        target.vs_night_mode = null;
    }
}
