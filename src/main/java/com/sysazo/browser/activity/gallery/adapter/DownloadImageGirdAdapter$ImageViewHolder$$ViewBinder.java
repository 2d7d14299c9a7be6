/*
 * Binds the two ImageViews of a grid cell's holder to views looked up by resource id, and clears
 * them again on unbind.
 */
package com.sysazo.browser.activity.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import phx.hot.browser.R;

public class DownloadImageGirdAdapter$ImageViewHolder$$ViewBinder<T extends DownloadImageGirdAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, so the cell layout must
        // contain both ids; the quoted text names the field in that failure message.
        view = (View) finder.findRequiredView(source, R.id.k_, "field 'mImageView'");
        target.mImageView = (ImageView) finder.castView(view, R.id.k_, "field 'mImageView'");
        view = (View) finder.findRequiredView(source, R.id.k9, "field 'mCheckbox'");
        target.mCheckbox = (ImageView) finder.castView(view, R.id.k9, "field 'mCheckbox'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the holder stops referencing the cell's views.
        target.mImageView = null;
        target.mCheckbox = null;
    }
}
