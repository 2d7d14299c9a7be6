/*
 * Copies each required view from the inflated source into the matching field of a GalleryActivity,
 * and clears those fields again. bind looks up every id through the finder, which names the field
 * when the view is absent, and casts it to the field's type. unbind nulls the same nine fields so
 * the activity stops holding its views.
 */
package com.sysazo.browser.activity.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysazo.browser.widget.gallery.GalleryViewPager;

import phx.hot.browser.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The field name is passed to both the lookup and the cast, so a missing view or a view of
        // the wrong type names this field in the error.
        target.mGalleryViewPager = (GalleryViewPager) finder.castView((View) finder.findRequiredView(source, R.id.a0w, "field 'mGalleryViewPager'"), R.id.a0w, "field 'mGalleryViewPager'");
        target.mToolBarLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.kp, "field 'mToolBarLeft'"), R.id.kp, "field 'mToolBarLeft'");
        target.mTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.y4, "field 'mTitle'"), R.id.y4, "field 'mTitle'");
        target.mToolBar = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.g0, "field 'mToolBar'"), R.id.g0, "field 'mToolBar'");
        target.mBottomBarLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kl, "field 'mBottomBarLeft'"), R.id.kl, "field 'mBottomBarLeft'");
        target.mBottomBarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.km, "field 'mBottomBarRight'"), R.id.km, "field 'mBottomBarRight'");
        target.iv_gallery_bottom_bar_save = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.kn, "field 'iv_gallery_bottom_bar_save'"), R.id.kn, "field 'iv_gallery_bottom_bar_save'");
        // The bottom bar is stored as a plain View, so it needs only the lookup and no cast.
        target.mBottomBar = (View) finder.findRequiredView(source, R.id.fz, "field 'mBottomBar'");
        target.mCling = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ko, "field 'mCling'"), R.id.ko, "field 'mCling'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind must be nulled here, or its view stays referenced by the
        // activity after unbind.
        target.mGalleryViewPager = null;
        target.mToolBarLeft = null;
        target.mTitle = null;
        target.mToolBar = null;
        target.mBottomBarLeft = null;
        target.mBottomBarRight = null;
        target.iv_gallery_bottom_bar_save = null;
        target.mBottomBar = null;
        target.mCling = null;
    }
}
