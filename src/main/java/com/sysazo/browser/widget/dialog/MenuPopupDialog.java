/*
 * Browser main-menu dialog: a grid of ten cells built from MENU_ITEMS, plus close, exit and
 * settings buttons. initView attaches MenuAdapter to the grid. getView draws each cell and sets
 * its enabled or selected state from the current tab's page. onItemClick acts on the tapped
 * position in the same index order, so MENU_ITEMS, the getView cases and the onItemClick cases
 * must stay in step. Most actions dismiss the dialog and then open an activity, another dialog or
 * the clear-data confirmation, logging an analytics event.
 */
package com.sysazo.browser.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tab.WebTab;
import app.tab.TabManager;
import app.database.BookmarkDao;
import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import lib.core.download.DownloadListCallback;
import app.core.download.DownloadManager;
import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.download.DownLoadActivity;
import com.sysazo.browser.activity.download.DownloadListFileActivity;
import com.sysazo.browser.activity.valtaria.BookmarkActivity;
import com.sysazo.browser.activity.valtaria.HistoryActivity;
import com.sysazo.browser.activity.settings.AClearDataAnimActivity;
import com.sysazo.browser.activity.settings.ASettingsActivity;
import com.sysazo.browser.activity.settings.ClearDataAdapter;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseDialog;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.XCToast;
import com.sysazo.browser.widget.XToast;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * The dialog is its own click and grid-item listener; the ViewBinder routes button clicks here and
 * initView registers the grid listener.
 */
public class MenuPopupDialog extends ABaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener
{

	// 菜单子项信息，iconResId:图标资源id，textId:名字资源id
	public static final int[][] MENU_ITEMS = new int[][]{
			{ R.drawable.menu_bookmarks_a, R.string.bh_bookmark_title },
			{ R.drawable.menu_history_a, R.string.base_history },
			{ R.drawable.menu_video_a, R.string.menu_video },
			{ R.drawable.menu_downloads_a, R.string.base_download },
			{ R.drawable.menu_tools_a, R.string.menu_tool_box },
			{ R.drawable.menu_add_bookmark, R.string.menu_add_bookmarks },
			{ R.drawable.menu_night_mode, R.string.menu_night_time },
			{ R.drawable.menu_refresh, R.string.web_error_refresh },
			{ R.drawable.menu_share, R.string.menu_share },
			{ R.drawable.menu_clear_complete, R.string.menu_clear_complete } };

	/**
	 * Column indexes into each MENU_ITEMS row: icon resource first, title string second.
	 */
	public static final int COLUMN_ICON = 0;
	public static final int COLUMN_TITLE = 1;

	@Bind(R.id.hq)
	public GridView gv_table;
	@Bind(R.id.oi)
	public LinearLayout ly_dialog_container;
	@Bind(R.id.a0a)
	public View v_red_point;

	@Override
	public int getLayoutId()
	{
		return R.layout.c0;
	}

	@Override
	public void initView(View view)
	{
		MenuAdapter adapter = new MenuAdapter();
		gv_table.setAdapter(adapter);
		gv_table.setOnItemClickListener(this);
		// The header red point is always hidden when the menu opens; the download cell has its own
		// red point, set in getView.
		v_red_point.setVisibility(View.GONE);
	}

	@OnClick({ R.id.g3, R.id.fx, R.id.fv, R.id.g8 })
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.g3: // 关闭
			case R.id.fv: // 关闭
				dismiss();
				break;
			// Exit removes this dialog in its own transaction before finishing the activity.
			// commitAllowingStateLoss lets the commit proceed even after the activity has saved
			// its state, where a plain commit would throw.
			case R.id.fx: // 退出
				TabManager.clearSavedState();
				TabManager.getInstance(context).suspended = true;
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.remove(this);
				transaction.commitAllowingStateLoss();
				((Activity) context).finish();
				AnalyticsUtil.logEvent("menu_exit");
				break;
			case R.id.g8: // 设置
				dismiss();
				v.getContext().startActivity(new Intent(v.getContext(), ASettingsActivity.class));
				AnalyticsUtil.logEvent("menu_settings");
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// With no current tab, every grid action is ignored and the dialog stays open.
		WebTab tab = TabManager.getInstance(context).getCurrentTab();
		if ((tab == null))
		{
			return;
		}
		// Positions are indexes into MENU_ITEMS; for example, position 3 is the downloads row.
		// Reordering the array means changing these cases and the getView cases as well.
		switch (position)
		{
			case 0: // 书签
				dismiss();
				startActivity(new Intent(context, BookmarkActivity.class));
				AnalyticsUtil.logEvent("menu_bookmarks_a");
				break;
			case 1: // 历史记录
				dismiss();
				startActivity(new Intent(context, HistoryActivity.class));
				AnalyticsUtil.logEvent("menu_history_a");
				break;
			case 2: // 视频
				dismiss();
				// The listener is registered before the query is sent, so the loaded callback
				// cannot be missed. It removes itself after its first delivery, so each tap opens
				// the video list once.
				DownloadManager.getInstance().addListener(new DownloadListCallback()
				{
					@Override
					public void onDownloadListLoaded(DownloadQuery downloadQuery, List<DownloadBean> beans)
					{
						super.onDownloadListLoaded(downloadQuery, beans);
						ArrayList<DownloadBean> downloadBeanList = new ArrayList<>();
						for (DownloadBean bean : beans)
						{
							// Only downloads with success status and a non-null MIME type
							// containing "video" are kept; failed or unfinished downloads never
							// appear.
							if (bean.getStatus() == DownloadBean.STATUS_SUCCESS && null != bean.getMimeType() && bean.getMimeType().contains("video"))
							{
								downloadBeanList.add(bean);
							}
						}
						Intent intent = new Intent(context, DownloadListFileActivity.class);
						intent.putParcelableArrayListExtra("info", downloadBeanList);
						intent.putExtra("title", ResourceUtil.getString(R.string.download_file_video));
						context.startActivity(intent);
						AnalyticsUtil.logEvent("menu_video_a");
						// 结束监听
						DownloadManager.getInstance().removeListener(this);
					}
				});
				// 获取下载列表
				DownloadQuery createHttpGetRequest = new DownloadQuery();
				DownloadManager.getInstance().query(createHttpGetRequest);
				break;
			case 3: // 下载
				dismiss();
				context.startActivity(new Intent(context, DownLoadActivity.class));
				AnalyticsUtil.logEvent("menu_download");
				break;
			case 4: // 工具
				dismiss();
				AMenuToolsDialog toolsPopupDialog = new AMenuToolsDialog();
				toolsPopupDialog.show(getFragmentManager(), "toolMenu");
				AnalyticsUtil.logEvent("menu_tools_a");
				break;
			case 5: // 添加书签
				// The action uses the row's enabled state, which getView passes to
				// ActivityUtil.setEnabledState from the page title. A disabled row does nothing
				// and leaves the menu open.
				if (!tab.isStartPage() && view.isEnabled())
				{
					dismiss();

					if (context != null)
					{
						// The local shadows the field as a final variable, so the toast's click
						// listener can capture it after the dialog is gone.
						final Context context = MenuPopupDialog.this.context;
						final WebTab currentTab = TabManager.getInstance(context).getCurrentTab();
						if (!currentTab.isStartPage())
						{
							// A missing WebView or title becomes an empty string, which then leads
							// to the "title required" toast instead of a save.
							String title =
									(currentTab.webView == null || currentTab.webView.getTitle() == null) ? ""
											: currentTab.webView.getTitle();
							if (currentTab.webView != null)
							{
								String url = currentTab.webView.getUrl();
								if (!TextUtils.isEmpty(title))
								{
									int res = 0;
									BookmarkItem bookmarkItem = new BookmarkItem();
									bookmarkItem.setTitle(title);
									bookmarkItem.setUrl(url);
									bookmarkItem.setUserName(FeatureFlags.userRole);
									bookmarkItem.setIconBytes(ImageUtil.getBytesFromBitmap(currentTab.webView.getFavicon()));
									bookmarkItem.setCreateAt(System.currentTimeMillis());

									res = BookmarkDao.getInstance().addBookmark(bookmarkItem);
									// -2 means the bookmark already exists and 1 means it was
									// saved. Any other result shows no message, though the event
									// below is still logged.
									if (res == -2)
									{
										XToast.showToast(R.string.shortcut_has_existed);
									}
									else if (res == 1)
									{
										XCToast.showToast(context, R.string.add_bookmark_success, R.string.download_toast_view, new XCToast.OnToastClickListener()
										{
											@Override
											public void onToastClick()
											{
												Intent bookmarks = new Intent(context, BookmarkActivity.class);
												context.startActivity(bookmarks);
											}
										});
									}
								}
								else
								{
									XToast.showToast(R.string.menu_addbookmark_title_not_none);
								}
							}
						}
					}
					AnalyticsUtil.logEvent("menu_add_bookmark");
				}
				break;
			case 6: // 夜间模式
			{
				// Night mode is not switched here; the dialog only posts event 5018 and closes.
				// The grid shows the current setting through the selected state in getView.
				EventUtil.post(5018);
				dismiss();
				AnalyticsUtil.logEvent("menu_night_time");
				break;
			}
			case 7: // 刷新
				// On the start page, or with no WebView, nothing happens and the menu stays open.
				if (!tab.isStartPage() && tab.webView != null)
				{
					dismiss();
					AnalyticsUtil.logEvent("menu_refresh");
					tab.webView.reload();
				}
				break;
			case 8: // 分享
				if (!tab.isStartPage() && view.isEnabled())
				{
					if (!tab.isStartPage())
					{
						if (tab.webView != null)
						{
							// The share text is the bare URL with an empty subject. The dialog
							// closes only after sharing starts.
							CommonUtil.shareText(context, "", tab.webView.getUrl());
							AnalyticsUtil.logEvent("menu_share");
							dismiss();
						}
					}
				}
				break;
			case 9: // 清除数据
				dismiss();
				clearData();
				break;
		}

	}

	/**
	 * Shows a confirmation dialog listing data types to clear, backed by ClearDataAdapter in its
	 * menu mode. Cancel just closes it. OK closes it and starts AClearDataAnimActivity with the
	 * adapter's items, which carry whatever choices the user made in the list.
	 */
	public void clearData()
	{
		View view = ResourceUtil.inflateLayout(R.layout.bp);
		RecyclerView recyclerView = view.findViewById(R.id.s2);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		final ClearDataAdapter adapter = new ClearDataAdapter(context, ClearDataAdapter.ClearDataSource.MENU_CLEAR);
		recyclerView.setAdapter(adapter);
		new ACustomDialog.Builder(context).setView(view).setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener()
		{
			@Override
			public void onClick(ACustomDialog dialog)
			{
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener()
		{
			@Override
			public void onClick(ACustomDialog dialog)
			{
				dialog.dismiss();
				// The items are copied into a new list, so the activity receives a separate list
				// object rather than the adapter's own.
				List<InDialogListItem> listItems = new ArrayList<>();
				for (InDialogListItem item : adapter.getListData())
				{
					listItems.add(item);
				}
				AClearDataAnimActivity.start(context, listItems);
				AnalyticsUtil.logEvent("menu_clear");
			}
		}).create().show();

	}

	/**
	 * One grid cell per MENU_ITEMS row. getItem and getItemId return placeholders because clicks
	 * are resolved purely by position in onItemClick.
	 */
	public class MenuAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return MENU_ITEMS.length;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			MenuHolder holder;
			// A new cell is inflated only when no recycled view is offered. The holder is stored
			// in the view's tag so later calls skip the id lookups.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(BrowserApplication.getAppContext()).inflate(R.layout.c1, parent, false);
				holder = new MenuHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (MenuHolder) convertView.getTag();
			}

			// 图标
			holder.iv_item_icon.setImageResource(MENU_ITEMS[position][COLUMN_ICON]);
			// 标题
			holder.tv_item_title.setText(MENU_ITEMS[position][COLUMN_TITLE]);
			// The red point is driven only for the downloads cell, shown when the
			// "key_download_notice" preference is true.
			if (MENU_ITEMS[position][COLUMN_TITLE] == R.string.base_download)
			{
				holder.view_item_red_point.setVisibility(SPUtils.getBoolean("key_download_notice") ? View.VISIBLE : View.GONE);
			}
			// 可用状态
			WebTab tab = TabManager.getInstance(context).getCurrentTab();
			// Cell state follows the current tab. For example, on the start page the add-bookmark,
			// refresh and share cells all get a disabled state. Share is also disabled on error
			// and local pages.
			if (tab != null)
			{
				MixedWebView currentWebView = tab.webView;
				switch (position)
				{
					case 5:
						String title = currentWebView == null ? null : currentWebView.getTitle();
						ActivityUtil.setEnabledState(holder.v_item, !tab.isStartPage() && !TextUtils.isEmpty(title));
						break;
					case 6:
						// The night-mode icon and title show as selected while night mode is on.
						holder.iv_item_icon.setSelected(BrowserSettings.isNightMode());
						holder.tv_item_title.setSelected(BrowserSettings.isNightMode());
						break;
					case 7:
						ActivityUtil.setEnabledState(holder.v_item, !tab.isStartPage() && currentWebView != null);
						break;
					case 8:
						ActivityUtil.setEnabledState(holder.v_item, !tab.isStartPage() && currentWebView != null && !currentWebView.isErrorPage() && !currentWebView.isLocalPage());
						break;
				}
			}
			return convertView;
		}
	}

	/**
	 * Caches a cell's root, icon, title and red-point views; v_item is the root and receives the
	 * enabled state.
	 */
	public static class MenuHolder
	{
		public View v_item;
		public ImageView iv_item_icon;
		public TextView tv_item_title;
		public View view_item_red_point;

		public MenuHolder(View v)
		{
			v_item = v;
			iv_item_icon = v.findViewById(R.id.kx);
			tv_item_title = v.findViewById(R.id.y8);
			view_item_red_point = v.findViewById(R.id.a0k);
		}
	}
}
