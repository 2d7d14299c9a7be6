/*
 * Shows eight download categories with a count on each, plus a bar of external storage use, as one
 * page of the download screen's pager. updateCounts takes the finished downloads held by the
 * pager's DownloadListFragment, sorts them into per-category lists kept in categorizedDownloads,
 * and writes the counts. onItemClick later passes one of those lists to DownloadListFileActivity.
 * The web-page row is the exception: its count comes from .mht files in the offline folder, and it
 * opens DOfflinePageActivity. Counts refresh on onResume and whenever the page becomes visible,
 * while the storage bar is filled once from initView.
 */
package com.sysazo.browser.activity.download;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;
import app.common.DeviceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseFragment;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.downloader.DownloadBean;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

public class DownloadFileFragment extends ABaseFragment {

    @Bind(R.id.mi)
    public LinearLayout layout1;
    @Bind(R.id.mj)
    public LinearLayout layout2;
    @Bind(R.id.mk)
    public LinearLayout layout3;
    @Bind(R.id.ml)
    public LinearLayout layout4;
    @Bind(R.id.mm)
    public LinearLayout layout5;
    @Bind(R.id.mn)
    public LinearLayout layout6;
    @Bind(R.id.mo)
    public LinearLayout layout7;
    @Bind(R.id.mp)
    public LinearLayout layout8;

    @Bind(R.id.yb)
    public TextView tv_num1;
    @Bind(R.id.yc)
    public TextView tv_num2;
    @Bind(R.id.yd)
    public TextView tv_num3;
    @Bind(R.id.ye)
    public TextView tv_num4;
    @Bind(R.id.yf)
    public TextView tv_num5;
    @Bind(R.id.yg)
    public TextView tv_num6;
    @Bind(R.id.yh)
    public TextView tv_num7;
    @Bind(R.id.yi)
    public TextView tv_num8;

    @Bind(R.id.z8)
    public TextView tv_storage_use_info;
    @Bind(R.id.qn)
    public ProgressBar pb_storage;
    @Bind(R.id.ga)
    public FrameLayout fl_storage;

    /**
     * Localized pattern for a row's count, read again on each updateCounts; each count is passed
     * to it as a String.
     */
    public String countFormat;

    @Override
    public int getLayoutId() {
        return R.layout.ca;
    }

    /**
     * Eight lists indexed as in updateCounts' category comment, 0 for documents through 7 for
     * others. Index 5 is added but never filled, since web pages are counted from files instead.
     * It is empty until the first updateCounts and gets new list objects on each call, so a list
     * taken out before a refresh keeps its old contents.
     */
    public List<ArrayList<DownloadBean>> categorizedDownloads = new ArrayList<>();
    /**
     * Number of .mht files in the offline folder, shown on the sixth row.
     */
    public int offlinePageCount;

    /**
     * 修改每个item中，文件数量
     */
    public final void updateCounts() {
        // The buckets are rebuilt before anything that can throw. After an exception, some lists
        // may be partly filled while the labels still show the previous counts.
        try {
            categorizedDownloads.clear();
            //文档、视频、音频、图片、安装包、网页、压缩包、其他
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            categorizedDownloads.add(new ArrayList<DownloadBean>());
            countFormat = getResources().getString(R.string.download_file_num);
            offlinePageCount = FileUtil.getSuffixFile(FileUtil.getOfflinePath(), ".mht").size();
            // The download list comes from pager page 1 or 0, depending on DeviceUtil.isRtl(). A
            // failed cast here lands in the catch below.
            DownloadListFragment singleDownloadList = (DownloadListFragment) ((DownLoadActivity) getActivity()).getPagerAdapter().getItem(DeviceUtil.isRtl() ? 1 : 0);
            List<DownloadBean> downloadList = singleDownloadList.getDownloadList();
            // When the list is null the labels keep their old text, even though the buckets and
            // offlinePageCount were already reset above.
            if (downloadList != null) {
                for (DownloadBean info : downloadList) {
                    // only finished downloads are counted
                    if (info.getStatus() != DownloadBean.STATUS_SUCCESS) {
                        continue;
                    }
                    // The checks run in order and the first match wins, so MIME type beats file
                    // name. A download typed video/mp4 goes to bucket 1 even if its name ends in
                    // .zip. A file a.zip typed application/zip matches none of the first five
                    // tests and lands in bucket 6. Substring matching also puts types such as
                    // text/html under documents. A null MIME type or file name throws, and the
                    // catch below ends the refresh.
                    if (info.getMimeType().contains("text")) {
                        categorizedDownloads.get(0).add(info);
                    } else if (info.getMimeType().contains("video")) {
                        categorizedDownloads.get(1).add(info);
                    } else if (info.getMimeType().contains("audio")) {
                        categorizedDownloads.get(2).add(info);
                    } else if (info.getMimeType().contains("image")) {
                        categorizedDownloads.get(3).add(info);
                    } else if (info.getMimeType().contains("application/vnd.android.package-archive")) {
                        categorizedDownloads.get(4).add(info);
                    } else if (info.getFileName().contains(".zip") || info.getFileName().contains(".rar")) {
                        categorizedDownloads.get(6).add(info);
                    } else {
                        categorizedDownloads.get(7).add(info);
                    }
                }
                tv_num1.setText(String.format(countFormat, categorizedDownloads.get(0).size() + ""));
                tv_num2.setText(String.format(countFormat, categorizedDownloads.get(1).size() + ""));
                tv_num3.setText(String.format(countFormat, categorizedDownloads.get(2).size() + ""));
                tv_num4.setText(String.format(countFormat, categorizedDownloads.get(3).size() + ""));
                tv_num5.setText(String.format(countFormat, categorizedDownloads.get(4).size() + ""));
                // The sixth label uses offlinePageCount, not bucket 5.
                tv_num6.setText(String.format(countFormat, offlinePageCount + ""));
                tv_num7.setText(String.format(countFormat, categorizedDownloads.get(6).size() + ""));
                tv_num8.setText(String.format(countFormat, categorizedDownloads.get(7).size() + ""));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView(View v) {
        // The storage read is posted to the main handler, so it runs after initView returns and
        // current main-thread work finishes. By then the activity may be gone, which the liveness
        // check guards against.
        BrowserApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtil.isActivityAlive((Context)getActivity())) {
                    try {
                        String total = CommonUtil.getTotalExternalMemorySize();
                        String avail = CommonUtil.getAvailableExternalMemorySize();
                        String s = ResourceUtil.getString(R.string.download_storage_total);
                        String mainC = ResourceUtil.getString(R.string.download_storage_available) + avail + "/ " + s+ total;
                        tv_storage_use_info.setText(mainC);
                        // The ratio is truncated to int for the bar, but the threshold test uses
                        // the full value. For 80.4 the bar shows 80, yet the
                        // download_storage_less_progress_bg_b drawable is chosen because 80.4 >
                        // 80.
                        double avalibie = CommonUtil.getExternalMemoryRatio();
                        pb_storage.setProgress((int) avalibie);
                        if (avalibie > 80) {
                            pb_storage.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.download_storage_less_progress_bg_b));
                        } else {
                            pb_storage.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.download_storage_progress_bg_b));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        fl_storage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Events and night-mode changes are ignored by this fragment.
     */
    @Override
    public void onEvent(EventInfo e) {

    }

    @Override
    public void onNightMode() {
    }

    @OnClick(value = {R.id.mi, R.id.mj, R.id.mk, R.id.ml, R.id.mm, R.id.mn, R.id.mo, R.id.mp})
    public void onItemClick(View v) {
        switch (v.getId()){
            case R.id.mi:
                Intent intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categorizedDownloads.get(0));
                intent.putExtra("title", getResources().getString(R.string.download_file_file));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Files");
                break;
            case R.id.mj:
                intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categorizedDownloads.get(1));
                intent.putExtra("title", getResources().getString(R.string.download_file_video));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Video");
                break;
            case R.id.mk:
                intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categorizedDownloads.get(2));
                intent.putExtra("title", getResources().getString(R.string.download_file_music));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Music");
                break;
            case R.id.ml:
                intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categorizedDownloads.get(3));
                intent.putExtra("title", getResources().getString(R.string.download_file_image));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Picture");
                break;
            case R.id.mm:
                intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categorizedDownloads.get(4));
                intent.putExtra("title", getResources().getString(R.string.download_file_apk));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Apk");
                break;
            // The web-page row sends no list; DOfflinePageActivity gets only the title.
            case R.id.mn:
                intent = new Intent(getContext(), DOfflinePageActivity.class);
                intent.putExtra("title", getResources().getString(R.string.download_file_html));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Html");
                break;
            case R.id.mo:
                intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categorizedDownloads.get(6));
                intent.putExtra("title", getResources().getString(R.string.download_file_archive));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "archive");
                break;
            case R.id.mp:
                intent = new Intent(getContext(), DownloadListFileActivity.class);
                intent.putParcelableArrayListExtra("info", categorizedDownloads.get(7));
                intent.putExtra("title", getResources().getString(R.string.download_file_other));
                startActivity(intent);
                AnalyticsUtil.logEvent("check_download_file_dir", "Others");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up downloads that finished while another screen was in front.
        updateCounts();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager page can become visible without onResume, so counts are also refreshed on each
        // switch to this page. If this runs before the views are bound or the fragment is
        // attached, the failure is caught inside updateCounts.
        if (isVisibleToUser) {
            updateCounts();
        }
    }
}
