/*
 * ButterKnife binder for a ManageHomePageViewHolder: bind finds the three required views in the
 * row and assigns the handle bar, the card-name TextView and the Switch, and unbind nulls all
 * three.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class ManageHomePageActivity$ManageHomePageViewHolder$$ViewBinder<T extends ManageHomePageActivity.ManageHomePageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The handle bar is stored as a plain View, so unlike the other two it needs no castView
        // step.
        target.mangeHandleBar = (View) finder.findRequiredView(source, R.id.ky, "field 'mangeHandleBar'");
        target.manageCardName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.y9, "field 'manageCardName'"), R.id.y9, "field 'manageCardName'");
        target.mangeSwitch = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.v_, "field 'mangeSwitch'"), R.id.v_, "field 'mangeSwitch'");
    }

    @Override
    public void unbind(T target) {
        target.mangeHandleBar = null;
        target.manageCardName = null;
        target.mangeSwitch = null;
    }
}
