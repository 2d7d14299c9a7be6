/*
 * Shows a swipeable pager of downloaded images, or of one image handed in from outside, with a top
 * bar for back and the page title and a bottom bar for share, delete and save. initView asks for
 * storage permission first, and only on grant are the click listeners wired, the adapter built and
 * attached, and handleIntent run. handleIntent filters the intent's list into downloadBeans and
 * hands it to the adapter. That list is the shared state every button reads at the pager's current
 * index, and the title is recomputed from the adapter count after each manual swipe. A hint
 * overlay is shown for lists of two or more images until it is dismissed, and the time from resume
 * to stop is logged.
 */
package com.sysazo.browser.activity.gallery;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.StringUtil;
import app.core.util.ResourceUtil;

import app.gallery.action.DeleteConfirmListener;
import app.gallery.action.DownloadPermissionListener;
import app.gallery.action.ToggleSelectListener;

import butterknife.Bind;

import com.sysazo.browser.activity.gallery.adapter.GalleryPagerAdapter;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.browser.widget.gallery.GalleryViewPager;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class GalleryActivity extends ABaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, GalleryPagerAdapter.GalleryClickListener {

    @Bind(R.id.a0w)
    public GalleryViewPager mGalleryViewPager;
    @Bind(R.id.kp)
    public ImageView mToolBarLeft;
    @Bind(R.id.y4)
    public TextView mTitle;
    @Bind(R.id.g0)
    public FrameLayout mToolBar;
    @Bind(R.id.kl)
    public TextView mBottomBarLeft;
    @Bind(R.id.km)
    public TextView mBottomBarRight;
    @Bind(R.id.kn)
    public TextView iv_gallery_bottom_bar_save;
    @Bind(R.id.fz)
    public View mBottomBar;
    @Bind(R.id.ko)
    public ImageView mCling;

    /**
     * Images currently shown, in pager order. Each handleIntent rebuilds it, and share, delete and
     * save index it by the pager's current item.
     */
    public List<DownloadBean> downloadBeans = new ArrayList<>();
    /**
     * Set to true when an intent arrives without an "info" list, and never set back to false in
     * this class. It changes how share passes the uri and shows save instead of delete.
     */
    public boolean isSingleImage;
    public GalleryPagerAdapter pagerAdapter;
    /**
     * Records that a drag began, so the title is updated only when a user swipe settles and not on
     * page changes made in code.
     */
    public int pageScrollState;

    //统计
    public long resumeTime;

    /**
     * Read only in onStop, where true makes it post event 6009 before the show time is logged.
     */
    public boolean shouldPostEvent = false;

    @Override
    public int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtil.getColor(android.R.color.black);
    }

    @Override
    public void initView(View view) {
        setStatusBarLight(false);
        // Everything set up below waits for the storage grant, so until then the views exist
        // without listeners or an adapter. A denial closes the activity.
        PermissionUtil.requestPermission(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted() {
                // The grant can arrive after the activity has been destroyed, and its views must
                // not be wired then.
                if (isDestroyed()) {
                    return;
                }

                mToolBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarRight.setOnClickListener(GalleryActivity.this);
                iv_gallery_bottom_bar_save.setOnClickListener(GalleryActivity.this);
                mCling.setOnClickListener(GalleryActivity.this);
                // The hint starts hidden, and handleIntent decides whether to show it for the
                // loaded list.
                mCling.setVisibility(View.GONE);

                pagerAdapter = new GalleryPagerAdapter();
                pagerAdapter.setOnGalleryClickListener(GalleryActivity.this);
                mGalleryViewPager.setAdapter(pagerAdapter);
                // Registers for scroll-state changes, which drive the title updates after a swipe.
                setPageChangeListener(true);

                //注意：必须在pagerAdapter初始化之后
                handleIntent(getIntent());
                //单张图的时候显示保存按钮，不显示删除按钮
                if (isSingleImage) {
                    // Checked after handleIntent because isSingleImage is only known once the
                    // intent has been read.
                    mBottomBarRight.setVisibility(View.GONE);
                    iv_gallery_bottom_bar_save.setVisibility(View.VISIBLE);
                }
                AnalyticsUtil.logEvent("gallery_enter");
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * 注意：必须在pagerAdapter初始化之后
     */
    public final void handleIntent(Intent intent) {
        // A null intent leaves the current list, page and title untouched.
        if (intent == null) {
            return;
        }
        List<DownloadBean> downloadBeanList = intent.getParcelableArrayListExtra("info");
        // The position indexes the unfiltered list and defaults to 0.
        int selectedPosition = intent.getIntExtra("position", 0);
        // Cleared first so that a new intent replaces the shown images instead of appending to
        // them.
        downloadBeans.clear();
        if (downloadBeanList != null) {
            //多张图，去掉未完成的和非图片
            final DownloadBean selectedBean = downloadBeanList.get(selectedPosition);
            // Keeps only beans whose mime type starts with "image" and whose download finished
            // with success, in their original order.
            for (int i = 0; i < downloadBeanList.size(); i++) {
                DownloadBean downloadBean = downloadBeanList.get(i);
                if (downloadBean.getMimeType().startsWith("image") && downloadBean.getStatus() == DownloadBean.STATUS_SUCCESS) {
                    downloadBeans.add(downloadBean);
                }
            }
            // Maps the selection to its index in the filtered list. Example: list [video, image A,
            // image B] with position 2 filters to [A, B] and selects 1. If the selected bean was
            // dropped, indexOf gives -1 and page 0 is chosen.
            selectedPosition = Math.max(downloadBeans.indexOf(selectedBean), 0);
        } else {
            // Without an "info" list, the intent is read as one image from outside. It is then
            // shared by its uri as given, and the delete button is hidden.
            isSingleImage = true;
            //外部传入的一张图
            DownloadBean downloadBean = new DownloadBean();
            // The shared stream extra is preferred and the intent's data uri is the fallback. With
            // neither, no bean is added and the list stays empty.
            Uri data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String type = intent.getType();
            // Only an image type is copied to the bean; any other type is not set.
            if (type != null && type.contains("image/")) {
                downloadBean.setMimeType(type);
            }
            if (data == null) {
                data = intent.getData();
            }
            if (data != null) {
                downloadBean.setUri(data.toString());
                // The "data" string extra becomes the referer, which is null when the extra is
                // absent.
                downloadBean.setReferer(intent.getStringExtra("data"));
                downloadBeans.add(downloadBean);
            }
        }
        if (pagerAdapter != null) {
            // The adapter now shows the filtered list, so page indexes below refer to
            // downloadBeans.
            pagerAdapter.setItems(downloadBeans);
        }
        mGalleryViewPager.setCurrentItem(selectedPosition);
        // Set directly because setCurrentItem involves no drag, so onPageScrollStateChanged would
        // not update the title.
        updatePageTitle(selectedPosition);
        // Uses the current orientation so the hint picture matches how the device is held.
        showClingForOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // pagerAdapter exists only after the storage grant, so its presence tells whether the new
        // intent can be shown now.
        if (pagerAdapter != null) {
            handleIntent(intent);
        } else {
            // The permission is still pending; the grant handles this intent.
            setIntent(intent);
        }
    }

    /**
     * Shows the full-screen hint unless StringUtil.getBoolean(true, "gallery_cling") is false or
     * fewer than two images are loaded. Landscape and portrait each set their own picture. Any
     * other orientation keeps the picture set before, but still gets the background and becomes
     * visible.
     */
    public final void showClingForOrientation(int orientation) {
        //如果size小于2也就是只有一张图片时，不显示提示
        if (!StringUtil.getBoolean(true, "gallery_cling") || downloadBeans.size() < 2) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCling.setImageResource(R.drawable.cling_gallery_landscape_s);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCling.setImageResource(R.drawable.cling_gallery_portrait_s);
        }
        mCling.setBackgroundResource(R.color.base_dialog_background);
        mCling.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each bottom-bar action reads the bean at the pager's current item and does nothing when
        // that index is outside downloadBeans.
        switch (v.getId()) {
            case R.id.kp:
                //返回
                onBackPressed();
                break;
            case R.id.kl:
                //分享
                int position = mGalleryViewPager.getCurrentItem();
                if (downloadBeans.size() != 0 && downloadBeans.size() > position) {
                    DownloadBean sharedBean = downloadBeans.get(position);
                    // Web uris are shared as text and local ones as images. A list entry is
                    // reduced to the path of its uri, while the single outside image keeps its
                    // full uri string.
                    if (URLUtil.isHttpsUrl(sharedBean.getUri()) || URLUtil.isHttpUrl(sharedBean.getUri())) {
                        // 如果是url图片分享
                        CommonUtil.shareText(this, "", sharedBean.getUri());
                    } else {
                        if (isSingleImage) {
                            CommonUtil.shareImage(this, "", sharedBean.getUri());
                        } else {
                            CommonUtil.shareImage(this, "", Uri.parse(sharedBean.getUri()).getPath());
                        }
                    }
                    AnalyticsUtil.logEvent("gallery_share");
                }
                break;
            case R.id.km:
                //删除
                int deletePos = mGalleryViewPager.getCurrentItem();
                if (downloadBeans.size() != 0 && downloadBeans.size() > deletePos) {
                    DownloadBean downloadBean = downloadBeans.get(deletePos);

                    // The dialog's check view starts selected, and tapping anywhere in the content
                    // toggles it. DeleteConfirmListener receives the bean and that view for the OK
                    // button.
                    View dialogContent = View.inflate(this, R.layout.bq, null);
                    final View cbVideoDelete = dialogContent.findViewById(R.id.a06);
                    cbVideoDelete.setSelected(true);
                    dialogContent.setOnClickListener(new ToggleSelectListener(this, cbVideoDelete));

                    new ACustomDialog.Builder(this)
                            .setTitle(R.string.download_list_delete_selected_tasks)
                            .setView(dialogContent)
                            .setPositiveButton(R.string.base_ok,
                                    new DeleteConfirmListener(this, downloadBean, cbVideoDelete))
                            .setNegativeButton(R.string.base_cancel, null)
                            .create().show();
                    // Logged when the dialog opens, not when the deletion is confirmed.
                    AnalyticsUtil.logEvent("gallery_delete");
                }
                break;
            case R.id.kn:
                //保存
                int savePos = mGalleryViewPager.getCurrentItem();
                if (downloadBeans.size() != 0 && downloadBeans.size() > savePos) {
                    DownloadBean downloadBean = downloadBeans.get(savePos);
                    // Save asks for write permission again on each press, and
                    // DownloadPermissionListener is given the bean at the current page.
                    PermissionUtil.requestPermission(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new DownloadPermissionListener(this, downloadBean));
                    AnalyticsUtil.logEvent("gallery_save");
                }
                break;
            case R.id.ko:
                //隐藏cling
                hideCling();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换时显示提示
        showClingForOrientation(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible hint, and only the next press leaves the screen.
        if (mCling != null && mCling.getVisibility() == View.VISIBLE) {
            hideCling();
        } else {
            super.onBackPressed();
        }
    }

    public final void hideCling() {
        // Drops the picture and background as well as hiding the overlay, then stores false under
        // "gallery_cling".
        mCling.setImageDrawable(null);
        mCling.setBackground(null);
        mCling.setVisibility(View.GONE);
        //取消后不再弹出提示
        SPUtils.put("gallery_cling", false);
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visible span that onStop logs.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Remembers that a drag started; a later non-drag state closes it.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            pageScrollState = ViewPager.SCROLL_STATE_DRAGGING;
        }
        // Example: DRAGGING then SETTLING updates the title once and stores SETTLING, so the IDLE
        // that follows does not update it again.
        if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING
                && state != ViewPager.SCROLL_STATE_DRAGGING) {
            //只在手动滑动停下后更新标题
            updatePageTitle(mGalleryViewPager.getCurrentItem());
            pageScrollState = state;
        }
    }

    @Override
    public void onGalleryClick(View v) {
        //单击图片显示或隐藏顶部栏和底部栏
        if (mBottomBar == null || mToolBar == null) {
            return;
        }
        // A bottom-bar offset of exactly 0 means the bars are showing, so they slide out. Any
        // other offset, including one in the middle of an animation, makes them slide back in
        // starting from fully hidden.
        if (mBottomBar.getTranslationY() == 0) {
            animateBars(false);
        } else {
            animateBars(true);
        }
    }

    public final void animateBars(boolean show) {
        if (show) {
            // Each bar moves by its own height over 250 ms, the top one upward and the bottom one
            // downward, so each slides fully past its edge.
            ObjectAnimator.ofFloat(mToolBar, "translationY", -mToolBar.getHeight(), 0).setDuration(250).start();
            ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getHeight(), 0).setDuration(250).start();
        } else {
            ObjectAnimator.ofFloat(mToolBar, "translationY", 0, -mToolBar.getHeight()).setDuration(250).start();
            ObjectAnimator.ofFloat(mBottomBar, "translationY", 0, mBottomBar.getHeight()).setDuration(250).start();
        }

    }

    public final void updatePageTitle(int position) {
        // Turns the 0-based position into a 1-based page number capped at the count. Example:
        // position 2 of 5 shows "3/5", a position at or past the count shows "5/5", and an empty
        // adapter shows "0/0".
        int realCount = position >= pagerAdapter.getCount() ? pagerAdapter.getCount() : position + 1;
        mTitle.setText(realCount + "/" + pagerAdapter.getCount());
    }

    @TargetApi(23)
    public void setPageChangeListener(boolean value) {
        // From API 23 this one listener is added or removed. Older releases replace the single
        // listener slot, so removal there sets it to null.
        if (value) {
            if (Build.VERSION.SDK_INT >= 23) {
                mGalleryViewPager.addOnPageChangeListener(GalleryActivity.this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(GalleryActivity.this);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                mGalleryViewPager.removeOnPageChangeListener(GalleryActivity.this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(null);
            }
        }
    }

    @Override
    public void onStop() {
        if (shouldPostEvent) {
            EventUtil.post(6009);
        }
        AnalyticsUtil.logEvent("gallery_show_time", "gallery_time",
                String.valueOf(Math.round((System.currentTimeMillis() - resumeTime) / 1000f)));
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Only a granted run built the adapter and registered the listener, so both teardown steps
        // are skipped otherwise.
        if (pagerAdapter != null) {
            setPageChangeListener(false);
            pagerAdapter.clearRecycledViews();
        }
        super.onDestroy();
    }
}
