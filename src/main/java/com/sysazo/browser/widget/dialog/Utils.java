/*
 * Adds the current tab's page as a bookmark. Start pages are skipped. Otherwise the attempt is
 * logged, then the title, URL, user role, favicon bytes and creation time are stored in a
 * BookmarkItem and passed to BookmarkDao. A result of -2 shows an already-exists toast. A result
 * of 1 shows a success toast whose action opens the editor for that bookmark, and logs the page
 * host. An empty title shows a "title required" toast instead of saving.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.tab.WebTab;
import app.tab.TabManager;
import app.database.BookmarkDao;
import app.settings.FeatureFlags;

import com.sysazo.browser.activity.valtaria.AEditBookmarkActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.BookmarkItem;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.widget.XCToast;
import com.sysazo.browser.widget.XToast;

import phx.hot.browser.R;

public class Utils
{
	/** 添加书签 */
	public static void addBookmarks(final Context context)
	{
		WebTab tab = TabManager.getInstance(context).getCurrentTab();
		if (tab.isStartPage())
		{
			return;
		}
		// The event is logged before the WebView and title checks, so it also counts attempts that
		// save nothing.
		AnalyticsUtil.logEvent("menu_add_bookmark");

		// A missing WebView or title yields an empty string, which routes to the "title required"
		// toast below.
		String title = (tab.webView == null || tab.webView.getTitle() == null) ? "" : tab.webView.getTitle();
		if (tab.webView != null)
		{
			String url = tab.webView.getUrl();
			if (!TextUtils.isEmpty(title))
			{
				int res = 0;
				// The item is final so the toast listener can pass the same saved object to the
				// edit screen.
				final BookmarkItem bookmarkItem = new BookmarkItem();
				bookmarkItem.setTitle(title);
				bookmarkItem.setUrl(url);
				bookmarkItem.setUserName(FeatureFlags.userRole);
				bookmarkItem.setIconBytes(ImageUtil.getBytesFromBitmap(tab.webView.getFavicon()));
				bookmarkItem.setCreateAt(System.currentTimeMillis());

				res = BookmarkDao.getInstance().addBookmark(bookmarkItem);
				if (res == -2)
				{
					XToast.showToast(R.string.shortcut_has_existed);
				}
				else if (res == 1)
				{
					XCToast.showToast(context, R.string.add_bookmark_success, R.string.base_edit, new XCToast.OnToastClickListener()
					{
						@Override
						public void onToastClick()
						{
							Intent bookmarks = new Intent(context, AEditBookmarkActivity.class);
							bookmarks.putExtra("bookmark", bookmarkItem);
							context.startActivity(bookmarks);
						}
					});
					// The host is logged only for successful saves; duplicates and other results
					// are not recorded here.
					AnalyticsUtil.logEvent("add_bookmark", "add_bookmark_host", UrlUtil.getHost(url));
				}
			}
			else
			{
				XToast.showToast(R.string.menu_addbookmark_title_not_none);
			}
		}
	}
}
