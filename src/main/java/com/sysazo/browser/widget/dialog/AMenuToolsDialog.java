/*
 * Shows a grid of ten browser tools and toggles that act on the current tab. initView attaches
 * MenuAdapter, which draws each cell from MENU_ITEMS. It marks a cell selected or disabled from
 * BrowserSettings, FeatureFlags and whether the current tab shows the start page. onItemClick then
 * runs the action for the tapped position. Both switch statements use raw indexes into MENU_ITEMS,
 * so the table order and both switches must change together.
 */
package com.sysazo.browser.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.BrowserSettings;
import app.settings.FeatureFlags;
import app.tab.TabManager;
import app.tab.WebTab;
import app.webview.listener.WebViewController;

import app.core.util.ActivityUtil;
import app.core.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.download.DOfflinePageActivity;
import com.sysazo.browser.activity.settings.AAdBlockActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.ABaseDialog;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.XCToast;
import com.sysazo.browser.widget.XToast;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import phx.hot.browser.R;

public class AMenuToolsDialog extends ABaseDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	// 列索引
	public static final int COLUMN_ICON = 0;
	public static final int COLUMN_TITLE = 1;
	// 动画执行时间
	public static final int ANIM_DURATION = 200;
	/**
	 * Row order is the contract with getView and onItemClick, which switch on position: row 0 is
	 * incognito and row 9 is save page. A row inserted in the middle shifts every case below it.
	 */
	public static final int[][] MENU_ITEMS = {
			{R.drawable.menu_incognito,		R.string.menu_incognito},
			{R.drawable.menu_find_in_page,	R.string.menu_find_in_page},
			{R.drawable.menu_translate,		R.string.menu_translate},
			{R.drawable.menu_ad_block,		R.string.menu_ad_block},
			{R.drawable.menu_no_image,		R.string.menu_no_image},
			{R.drawable.menu_privacy_space,	R.string.menu_privacy_space},
			{R.drawable.menu_full_screen,	R.string.settings_item_full_screen},
			{R.drawable.menu_qr,			R.string.menu_qr},
			{R.drawable.menu_bright,		R.string.menu_bright},
			{R.drawable.menu_save_page,		R.string.menu_save_page},
	};

	@Bind(R.id.hq)
	public GridView gv_table;
	@Bind(R.id.oi)
	public LinearLayout ly_dialog_container;

	/**
	 * Caches the icon, title and whole cell so getView can restyle a recycled cell without
	 * searching it again. onItemClick also wraps a tapped cell in one to clear its selection.
	 */
	public static class MenuHolder {
		public ImageView iv_item_icon;
		public TextView tv_item_title;
		public View v_item;

		public MenuHolder(View itemView) {
			v_item = itemView;
			iv_item_icon = (ImageView) itemView.findViewById(R.id.kx);
			tv_item_title = (TextView) itemView.findViewById(R.id.y8);
		}
	}

	public class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The grid has exactly as many cells as MENU_ITEMS has rows, ten here.
			return MENU_ITEMS.length;
		}

		@Override
		public Object getItem(int i) {
			// onItemClick works from the position alone, so these placeholder values are not
			// consulted by the click path.
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			MenuHolder holder;
			// Recycled cells carry their holder in the tag; new cells inflate R.layout.c1 and
			// store a fresh holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(BrowserApplication.getAppContext()).inflate(R.layout.c1, viewGroup, false);
				holder = new MenuHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (MenuHolder) convertView.getTag();
			}
			// Icon and title are set before any state check, so a recycled cell shows this row's
			// content even when no tab exists.
			holder.iv_item_icon.setImageResource(MENU_ITEMS[i][COLUMN_ICON]);
			holder.tv_item_title.setText(MENU_ITEMS[i][COLUMN_TITLE]);
			WebTab tab = TabManager.getInstance(mContext).getCurrentTab();
			// Without a current tab a cell gets only its icon and title; no selected or enabled
			// state is applied.
			if (tab == null) {
				return convertView;
			}

			MixedWebView webView = tab.webView;
			// Rows 3 and 7 have no case and show no state. Rows 1, 2 and 9 depend on the start
			// page, and the remaining rows show their setting as the selected state.
			switch (i) {
				case 0: {
					holder.iv_item_icon.setSelected(BrowserSettings.isIncognito());
					holder.tv_item_title.setSelected(BrowserSettings.isIncognito());
					break;
				}
				case 1:
				case 2: {
					// Find and translate act on a loaded page, so the cell is disabled while the
					// tab shows the start page; onItemClick checks the same condition.
					ActivityUtil.setViewEnabled(holder.v_item, !tab.isStartPage());
					break;
				}
				case 4: {
					// Any picture mode other than 0 marks the no-image row selected; for example,
					// mode 2 selects it and mode 0 does not.
					holder.iv_item_icon.setSelected(BrowserSettings.getPicMode() != 0);
					holder.tv_item_title.setSelected(BrowserSettings.getPicMode() != 0);
					break;
				}
				case 5: {
					// The privacy space row reads as selected whenever userRole is anything other
					// than "admin".
					holder.iv_item_icon.setSelected(!FeatureFlags.userRole.equals("admin"));
					holder.tv_item_title.setSelected(!FeatureFlags.userRole.equals("admin"));
					break;
				}
				case 6: {
					holder.iv_item_icon.setSelected(BrowserSettings.isFullScreen());
					holder.tv_item_title.setSelected(BrowserSettings.isFullScreen());
					break;
				}
				case 8: {
					holder.iv_item_icon.setSelected(BrowserSettings.isBrightness());
					holder.tv_item_title.setSelected(BrowserSettings.isBrightness());
					break;
				}
				case 9: {
					ActivityUtil.setViewEnabled(holder.v_item, !tab.isStartPage());
					break;
				}
			}
			return convertView;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.c2;
	}

	@Override
	public void initView(View parentView) {
		// Cells read settings when they are drawn, so the states shown reflect the settings at
		// draw time.
		gv_table.setAdapter(new MenuAdapter());
		gv_table.setOnItemClickListener(this);
	}

	@Override
	@OnClick({R.id.g3, R.id.nk})
	public void onClick(View view) {
		// Both bound ids only close the dialog.
		switch (view.getId()) {
			case R.id.nk: {
				dismiss();
				break;
			}
			case R.id.g3: {
				dismiss();
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// With no current tab every item is ignored and the dialog stays open.
		WebTab tab = TabManager.getInstance(mContext).getCurrentTab();
		if (tab == null) {
			return;
		}
		switch (position) {
			// Incognito is flipped first, so the toast and analytics read the new value. For
			// example, off becomes on, and the toast reports it as opened.
			case 0: {
				// 隐身模式
				dismiss();
				BrowserSettings.setIncognito(!BrowserSettings.isIncognito());
				XToast.showToast(BrowserSettings.isIncognito() ? ResourceUtil.getString(R.string.settings_incognito_mode_open) : ResourceUtil.getString(R.string.settings_incognito_mode_close));
				AnalyticsUtil.menuSwitchEvent("menu_incognito", BrowserSettings.isIncognito());
				break;
			}
			// On the start page the tap does nothing and the dialog stays open, matching the
			// disabled cell.
			case 1: {
				// 查找页内
				if (!tab.isStartPage()) {
					EventUtil.post(8001);
					AnalyticsUtil.logEvent("menu_find_in_page");
					dismiss();
				}
				break;
			}
			case 2: {
				// 翻译
				if (!tab.isStartPage()) {
					if (tab.webView != null) {
						// Builds a translation page address with the device locale's language code
						// (such as "fr") as the target language and the current page address as
						// the u parameter. The page address is escaped with Uri.encode, and the
						// result loads in the same tab.
						String url = String.format("https://translate.googleusercontent.com/translate_c?depth=1&nv=1&rurl=translate.google.com&sl=&sp=nmt4&tl=%s&u=%s", Locale.getDefault().getLanguage(), Uri.encode(tab.webView.getUrl()));
						tab.webView.loadUrl(url);
						AnalyticsUtil.logEvent("menu_translate");
						dismiss();
					}
				}
				break;
			}
			case 3: {
				AMenuToolsDialog.super.dismiss();
				mContext.startActivity(new Intent(mContext, AAdBlockActivity.class));

				// 广告屏蔽
				AnalyticsUtil.logEvent("menu_ad_block");
				break;
			}
			case 4: {
				// 无图模式
				dismiss();
				// Each entry of R.array.c becomes a choice whose id is its index, and every choice
				// carries the current picture mode as its selected id. Picking choice 2 stores
				// picture mode 2.
				String array[] = mContext.getResources().getStringArray(R.array.c);
				final List<InDialogListItem> data = new ArrayList<>();
				for (int i = 0; i < array.length; i++) {
					InDialogListItem item = new InDialogListItem();
					item.setId(i);
					item.setDisplayStr(array[i]);
					item.setSelectId(BrowserSettings.getPicMode());
					data.add(item);
				}
				// The title and message are empty, so the choice list is the dialog's content; the
				// negative button has no listener.
				ACustomDialog dialog = new ACustomDialog.Builder(mContext)
						.setNegativeButton(R.string.settings_dialog_cancel, null)
						.setTitle("")
						.setMessage("")
						.setRecyclerData(data, new ACustomDialog.OnItemClick() {
							@Override
							public void onItemClick(InDialogListItem item) {
								BrowserSettings.setPicMode(item.getId());
							}
						}).create();
				dialog.show();
				AnalyticsUtil.logEvent("menu_no_image");
				dismiss();
				break;
			}
			case 5: {
				// 隐私空间
				dismiss();
				// If userRole is not "admin", it becomes "admin", event 6008 is posted, the tapped
				// cell is deselected and a toast shows. Otherwise the APrivacyDialog flow starts.
				if (!FeatureFlags.userRole.equals("admin")) {
					FeatureFlags.userRole = "admin";
					EventUtil.post(6008);
					// Wraps the tapped cell view so its icon and title can be deselected in place
					// without redrawing the grid.
					MenuHolder holder = new MenuHolder(view);
					holder.iv_item_icon.setSelected(false);
					holder.tv_item_title.setSelected(false);
					XToast.showToast(R.string.menu_privacy_exist);
				} else {
					APrivacyDialog.showCreatePrivacySpace(mContext);
				}
				AnalyticsUtil.logEvent("menu_privacy_space");
				break;
			}
			case 6: {
				// 全屏模式
				dismiss();
				// mContext is cast to Activity here, so the dialog must be created with an
				// Activity context.
				BrowserSettings.setFullScreen((Activity) mContext, !BrowserSettings.isFullScreen());
				AnalyticsUtil.settingsSwitchEvent("settings_full_screen", BrowserSettings.isFullScreen());
				break;
			}
			// Camera permission is asked first. On grant, the scanner starts for result with
			// request code 3, so the hosting activity receives the scan; denial does nothing. The
			// dialog is dismissed right after the request, before any answer arrives.
			case 7: {
				// 二维码
				PermissionUtil.requestPermission((Activity) mContext, new String[]{Manifest.permission.CAMERA}, new PermissionUtil.PermissionListener() {
					@Override
					public void onGranted() {
						Intent intent = new Intent(mContext, CaptureActivity.class);
						((Activity) mContext).startActivityForResult(intent, 3);
					}
					@Override
					public void onDenied() {
					}
				});
				AnalyticsUtil.logEvent("menu_qr");
				dismiss();
				break;
			}
			case 8: {
				// The toast shows only when keep-screen-on goes from off to on; turning it off is
				// silent.
				dismiss();
				// 屏幕常亮
				if (!BrowserSettings.isBrightness()) {
					XToast.showToast(R.string.menu_screen_always_light_open_toast);
				}
				BrowserSettings.setBrightness(!BrowserSettings.isBrightness());
				AnalyticsUtil.menuSwitchEvent("menu_bright", BrowserSettings.isBrightness());
				break;
			}
			// The tab must be off the start page and the tapped view must be enabled; the view's
			// enabled state comes from getView.
			case 9: {
				// 保存页面
				if (!tab.isStartPage() && view.isEnabled()) {
					dismiss();
					PermissionUtil.requestPermission(getActivity(),
							PermissionUtil.PERMISSION_STORAGE,
							new PermissionUtil.PermissionListener(){
								@Override
								public void onGranted() {
									// The web view is fetched again when permission is granted, so
									// the save targets whichever tab is current at that moment. A
									// null controller means nothing is saved and no toast shows.
									WebViewController webViewController = TabManager.getInstance(mContext).getCurrentWebView();
									if (webViewController != null) {
										// The archive is written to the offline folder under a
										// title-based name plus ".mht", and the toast's view
										// action opens the offline pages list.
										String fileName = FileUtil.getOfflinePageFileName(webViewController.getTitle());
										webViewController.saveWebArchive(FileUtil.getOfflinePath() + File.separator + fileName + ".mht");
										XCToast.showToast(mContext, R.string.download_toast_offlinepage, R.string.download_toast_view, new XCToast.OnToastClickListener() {
											@Override
											public void onToastClick() {
												Intent intent = new Intent(mContext, DOfflinePageActivity.class);
												mContext.startActivity(intent);
											}
										});
										AnalyticsUtil.logEvent("menu_save_page",
												"save_page_host",
												UrlUtil.getHost(webViewController.getUrl()));
									}
								}

								@Override
								public void onDenied() {

								}
							});
				}
				break;
			}
		}
	}
}
