/*
 * A panel that lists video links found on the current page and starts downloads for them.
 * showContentView chooses between two modes. In list mode, tapping a row downloads it at once. In
 * quality mode, the variants of one video are sorted by resolution, one row is highlighted, and
 * the download button fetches the highlighted item. Quality mode shares state across calls: items,
 * itemViews, selectedIndex and selectedItem, which highlightItem keeps in step. downloadItem asks
 * for storage permission first; once it is granted, it logs analytics, queues the download against
 * the current tab's URL and bumps a persisted counter.
 */
package com.sysazo.browser.widget.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.download.ui.adapter.DownloadVideoAdapter;
import app.tab.TabManager;

import lib.core.download.ByteFormatter;
import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import phx.hot.browser.R;

/**
 * 视频
 */

public class SSnifferVideoView extends LinearLayout implements View.OnClickListener {

    public ListView       videoList;
    public ImageView      coverView;
    public TextView       titleView;
    public TextView       sizeView;
    public Button         downloadButton;
    public ScrollView     qualityScroll;
    public LinearLayout   qualityContainer;
    /**
     * Set only by highlightItem. The download button passes it to downloadItem, which ignores
     * null, so the button does nothing until a quality row has been highlighted.
     */
    public DownloadVideoItem selectedItem = null;
    /**
     * The quality-mode list, sorted highest first. List mode does not set it.
     */
    public List<DownloadVideoItem> items = null;
    /**
     * The row highlighted when quality content is built. The default of 1 selects the
     * second-highest quality.
     */
    public int                     selectedIndex = 1;
    /**
     * Quality row views in the same order as items, so the index i of a row matches items.get(i).
     */
    public List<View>              itemViews = new ArrayList<>();
    /**
     * Created the first time list mode is shown and reused afterwards.
     */
    public DownloadVideoAdapter    adapter;

    public SSnifferVideoView(Context context) {
        this(context, null);
    }

    /**
     * Static helper that the row click listeners call to highlight a given index.
     */
    public static void highlightItemOf(SSnifferVideoView view, int index) {
        view.highlightItem(index);
    }

    public SSnifferVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ev, this);
        initViews();
    }

    public void initViews() {
        videoList = findViewById(R.id.a0f);
        qualityScroll = findViewById(R.id.o3);
        coverView = findViewById(R.id.lm);
        titleView = findViewById(R.id.z2);
        sizeView = findViewById(R.id.z1);
        qualityContainer = findViewById(R.id.nw);
        downloadButton = findViewById(R.id.cj);
        downloadButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the download button is registered with this listener.
        if (v == downloadButton) {
            downloadItem(selectedItem);
        }
    }

    public void onNightMode() {
        if (null != titleView) {
            titleView.setTextColor(ResourceUtil.getColor(R.color.base_text_color));
        }
        if (null != sizeView) {
            sizeView.setTextColor(ResourceUtil.getColor(R.color.base_text_grey_color));
        }
    }

    /**
     * Null or empty input leaves the panel unchanged, and exceptions are swallowed.
     */
    public void showContentView(List<DownloadVideoItem> items) {
        try {
            if (null != items && items.size() > 0) {
                // Quality mode needs a quality string on the first item and at least two items.
                // Otherwise, for example with a single item, list mode is used.
                if (!TextUtils.isEmpty(items.get(0).getQuality()) && items.size() > 1) {
                    showQualityContent(items);
                } else {
                    showDefaultContent(items);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //可下载多个视频文件的默认形式
    public void showDefaultContent(List<DownloadVideoItem> items) {
        videoList.setVisibility(View.VISIBLE);
        qualityScroll.setVisibility(View.GONE);
        if (null != adapter) {
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            // The item-click listener is attached only once, together with the adapter. Later
            // calls just replace the adapter's contents.
            adapter = new DownloadVideoAdapter(getContext());
            videoList.setAdapter(adapter);
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            // In list mode, a tap downloads the tapped row right away, without any highlight step.
            videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DownloadVideoItem item = adapter.items.get(position);
                    downloadItem(item);
                }
            });
        }
    }

    //单个视频文件不同清晰度的形式
    public void showQualityContent(List<DownloadVideoItem> items) {
        try {
            qualityScroll.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);

            // Sorts a copy, so the caller's list keeps its order.
            List<DownloadVideoItem> sortedItems = new ArrayList<DownloadVideoItem>(items);
            Collections.sort(sortedItems, new Comparator<DownloadVideoItem>() {
                @Override
                public int compare(DownloadVideoItem left, DownloadVideoItem right) {
                    int leftQuality = 0;
                    int rightQuality = 0;
                    try {
                        // The number is parsed from the text before the character that precedes
                        // the first "p". For example, "1080 p" gives "1080". An empty quality
                        // counts as 0. If there is no "p" or the text is not numeric, the
                        // exception makes that pair compare equal.
                        leftQuality = !TextUtils.isEmpty(left.getQuality()) ? Integer.parseInt(left.getQuality().substring(0, left.getQuality().indexOf("p") - 1)) : 0;
                        rightQuality = !TextUtils.isEmpty(right.getQuality()) ? Integer.parseInt(right.getQuality().substring(0, right.getQuality().indexOf("p") - 1)) : 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                    // Right minus left sorts in descending order, so the highest resolution comes
                    // first.
                    return rightQuality - leftQuality;
                }
            });

            this.items = sortedItems;

            if (sortedItems.size() > 0) {

                // The cover, title and size come from the first, highest-quality item.
                bindInfo(sortedItems);

                // Rows from an earlier call are dropped from both itemViews and the container
                // before the list is rebuilt.
                itemViews.clear();

                qualityContainer.removeAllViews();

                if (sortedItems.size() > 1) {
                    for (int i = 0; i < sortedItems.size(); i++) {

                        final DownloadVideoItem item = sortedItems.get(i);
                        // Inflated with no parent, so the row's root layout parameters are not
                        // applied until addView.
                        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.eu, null);
                        itemViews.add(itemView);
                        LinearLayout quality_item_layout = itemView.findViewById(R.id.nv);
                        final TextView quality_title = itemView.findViewById(R.id.yo);
                        final TextView quality_size = itemView.findViewById(R.id.zh);

                        final int index = i;
                        // Tapping a row only highlights it and updates selectedItem. Downloading
                        // is left to the button.
                        quality_item_layout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                highlightItemOf(SSnifferVideoView.this, index);
                            }
                        });
                        quality_title.setText(item.getQuality());

                        String sizeStr = ByteFormatter.formatSize(item.getLength());
                        // Unknown or zero lengths show an empty size label instead of the
                        // formatted value.
                        if (item.getLength() <= 0) {
                            quality_size.setText("");
                        } else {
                            quality_size.setText(sizeStr);
                        }

                        qualityContainer.addView(itemView);
                    }
                }
                // Runs after all rows exist, so the highlight loop can reach the row at
                // selectedIndex.
                highlightItem(selectedIndex);

                // Posted so the scroll happens after the new rows are laid out. Scrolling to the
                // bottom brings the lowest-quality rows into view.
                qualityScroll.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtil.isActivityAlive(getContext())) {
                            qualityScroll.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from the first item only. A null first item leaves the header as it was.
     */
    public final void bindInfo(List<DownloadVideoItem> items) {
        if (null != items && items.size() > 0) {
            DownloadVideoItem item = items.get(0);
            if (null == item) {
                return;
            }
            String link = item.getUrl();
            String imageUrl = item.getImageUrl();
            String disposition = item.getDisposition();
            String mime = item.getType();
            ImageUtil.loadUrlByRadius(coverView, imageUrl, R.drawable.video_spider_default_icon_c, ResourceUtil.getDimension(R.dimen.gy));
            String nameStr = item.getFileName();
            if (TextUtils.isEmpty(nameStr)) {
                // Without a stored file name, the name is derived from the URL. If that yields a
                // ".bin" fallback, it is derived again with the Content-Disposition and MIME type.
                nameStr = ByteFormatter.fileNameFromUrl(link, null, null);
                if (nameStr.endsWith(".bin"))
                    nameStr = ByteFormatter.fileNameFromDisposition(link, disposition, mime);
            }
            titleView.setText(nameStr);
            // The header size is filled in only when there is a single item, because each quality
            // row shows its own size.
            if (items.size() == 1) {
                String sizeStr = ByteFormatter.formatSize(item.getLength());
                sizeView.setText(sizeStr);
            }
        }
    }

    //显示不同清晰度的列表框高亮
    public final void highlightItem(int index) {
        // Nothing to highlight without a list or with a single item. The check on itemViews also
        // requires at least two rows.
        if (null == items || items.size() == 1)
            return;
        try {
            if (null != itemViews && itemViews.size() > 1) {
                for (int i = 0; i < itemViews.size(); ++i) {
                    View itemView = itemViews.get(i);

                    TextView quality_title = itemView.findViewById(R.id.yo);
                    TextView quality_size = itemView.findViewById(R.id.zh);
                    ImageView quality_icon = itemView.findViewById(R.id.l_);
                    // The matching row becomes selectedItem and turns the theme color. An index
                    // outside the row range leaves every row grey and keeps the previous
                    // selectedItem.
                    if (i == index) {
                        selectedItem = items.get(i);
                        quality_icon.setImageResource(R.drawable.select_icon);
                        quality_title.setTextColor(ResourceUtil.getColor(R.color.base_theme_color));
                        quality_size.setTextColor(ResourceUtil.getColor(R.color.base_theme_color));
                        quality_icon.invalidate();
                    } else {
                        quality_icon.setSelected(false);
                        quality_icon.setImageResource(R.drawable.select_empty_icon_a);
                        quality_title.setTextColor(ResourceUtil.getColor(R.color.base_text_grey_color));
                        quality_size.setTextColor(ResourceUtil.getColor(R.color.base_text_grey_color));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items that are null or have no URL are ignored. The context must be an Activity, because the
     * permission request casts it to one.
     */
    public final void downloadItem(final DownloadVideoItem item) {
        if (null == item || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        // Work continues only in onGranted, so the download is never queued without storage
        // permission.
        PermissionUtil.requestPermission((Activity) getContext(), PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {

            @Override
            public void onGranted() {
                MixedWebView webView = TabManager.getInstance(getContext()).getCurrentWebView();
                if (null != item.getUrl()) {
                    // Buckets the length for analytics. For example, 307200 bytes (300 KB) falls
                    // into "101-500KB". A non-positive length lands in "1-100KB".
                    AnalyticsUtil.logEvent("video_download_size",
                            item.getLength() < 100 * 1024 ?
                                    "1-100KB" :
                                    item.getLength() < 500 * 1024 ?
                                            "101-500KB" :
                                            item.getLength() < 1024 * 1024 ?
                                                    "501KB-1MB" :
                                                    item.getLength() < 10 * 1024 * 1024 ?
                                                            "1MB-10MB" :
                                                            item.getLength() >= 10 * 1024 * 1024 ?
                                                                    "10MB+" : "");
                    // The current tab's page URL is passed along with the link, its disposition
                    // and its MIME type.
                    DownloadUtil.addRequest(getContext(), item.getUrl(), item.getDisposition(), item.getType(), webView.getUrl());
                }
                AnalyticsUtil.logEvent("clicked_download_video_host", "download_video_host", UrlUtil.getHost(webView.getUrl()));
                // Counts granted download clicks in a persisted counter that starts at 0.
                SPUtils.put("visit_offline_video_num", SPUtils.getInt("visit_offline_video_num", 0) + 1);
            }

            // When permission is denied, nothing is queued, logged or counted.
            @Override
            public void onDenied() {

            }
        });
    }

}
