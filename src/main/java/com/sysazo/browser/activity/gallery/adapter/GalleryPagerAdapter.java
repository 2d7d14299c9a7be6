/*
 * Pages full-screen photos of downloaded files for a ViewPager. Each page gets a PhotoView and a
 * progress bar, loads the bean's file path as a GIF when its MIME type contains "gif" and as a
 * still image otherwise, and hides the bar once the image is ready. Pages removed by destroyItem
 * are parked in recycledViews and reused by instantiateItem before any new inflation. A listener
 * must be set through setOnGalleryClickListener before a photo is tapped, since taps are forwarded
 * to it.
 */
package com.sysazo.browser.activity.gallery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import app.core.util.ResourceUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.widget.gallery.photoview.PhotoView;
import com.sysazo.downloader.DownloadBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import phx.hot.browser.R;

public class GalleryPagerAdapter extends PagerAdapter {
    //图片数据源
    public List<DownloadBean> items = new ArrayList<>();
    /**
     * Holds views detached by destroyItem, and instantiateItem takes them first-in first-out; the
     * list has no size limit and is emptied only by clearRecycledViews.
     */
    public LinkedList<View> recycledViews = new LinkedList<>();
    public GalleryClickListener clickListener;

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * the next setItems.
     */
    public  void  setItems(List<DownloadBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return items != null ?items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-create all pages after
        // notifyDataSetChanged, so pages never show stale beans.
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View item;
        if (recycledViews.size() != 0) {
            item = recycledViews.removeFirst();
        } else {
            item = ResourceUtil.inflate(R.layout.eb);
        }
        // Resets the layout params so a reused view fills the pager however it was last attached.
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        PhotoView mPhotoView = (PhotoView) item.findViewById(R.id.qr);
        ProgressBar mProgressBar = (ProgressBar) item.findViewById(R.id.ij);
        // Clearing the drawable and showing the bar first stops a reused page from showing its
        // previous image while the new one loads.
        mPhotoView.setImageDrawable(null);
        mProgressBar.setVisibility(View.VISIBLE);
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onGalleryClick(v);
            }
        });

        DownloadBean downloadItem = items.get(position);
        String uri = downloadItem.getFilePath();
        ProgressLoadListener progressListener = new ProgressLoadListener(mProgressBar);
        // For example, "image/gif" takes the GIF path, while a null type or "image/png" goes to
        // the still-image loader.
        boolean playGif = downloadItem.getMimeType() !=null && downloadItem.getMimeType().contains("gif");
        if(playGif) {
            ImageUtil.loadUriAsGif(mPhotoView, uri, android.R.color.transparent, false, progressListener);
        }else {
            ImageUtil.loadUrl(mPhotoView, uri, android.R.color.transparent, false, progressListener);
        }

        // The pager matches pages by identity in isViewFromObject, so the same view must be
        // attached and returned.
        container.addView(item);
        return item;
    }

    public void clearRecycledViews() {
        recycledViews.clear();
    }

    public void setOnGalleryClickListener(GalleryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface GalleryClickListener {
        void onGalleryClick(View view);
    }

    public class ProgressLoadListener implements RequestListener {

        public ProgressBar progressBar;

        public ProgressLoadListener(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Returning false leaves failure handling to Glide; the progress bar stays visible
            // after a failed load.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Returning false lets Glide still deliver the resource to the target, so the image is
            // shown.
            return false;
        }
    }
}
