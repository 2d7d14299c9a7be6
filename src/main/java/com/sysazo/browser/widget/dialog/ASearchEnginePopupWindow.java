/*
 * Shows a drop-down list of search engines with the current one marked. initView reads the current
 * engine index, builds a SearchEngineAdapter, and adds each of its row views straight into a
 * LinearLayout, each full width and 50 dp high. Tapping a row saves its index as the search engine
 * and closes the popup.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.popup.BasePopupWindow;
import app.settings.BrowserSettings;

import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import butterknife.Bind;

import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.SearchEngineUtil;

import phx.hot.browser.R;

public class ASearchEnginePopupWindow extends BasePopupWindow {

	@Bind(R.id.nz)
	public LinearLayout ll_search_engine;

	/**
	 * Read once in initView before the adapter builds rows; each row compares its position with
	 * this value to decide whether to show the mark.
	 */
	public int currentEngineIndex;

	public ASearchEnginePopupWindow(Context context) {
		super(context, R.style.fb);
		setOutsideTouchable(true);
	}

	@Override
	public View getContentView(Context context) {
		return ResourceUtil.inflate(R.layout.c3);
	}

	public class SearchEngineAdapter extends BaseAdapter {

		public String[] engineNames = null;

		public LayoutInflater layoutInflater;

		public SearchEngineAdapter() {
			engineNames  = SearchEngineUtil.getCurrentEnginesArrayName();
			layoutInflater = LayoutInflater.from(ResourceUtil.getContext());
		}

		@Override
		public int getCount() {
			// A null name array gives zero rows, so the popup shows an empty list instead of
			// failing.
			return engineNames != null ? engineNames.length : 0;
		}

		@Override
		public String getItem(int i) {
			return engineNames[i];
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup viewGroup) {
			// convertView is ignored and a new row is inflated every time; initView passes null
			// and calls this once per index.
			convertView = layoutInflater.inflate(R.layout.g9, viewGroup, false);
			ImageView iv_search_icon = (ImageView)convertView.findViewById(R.id.lj);
			TextView tv_search_name = (TextView) convertView.findViewById(R.id.yu);
			ImageView iv_sign = (ImageView)convertView.findViewById(R.id.li);
			tv_search_name.setText(engineNames[position]);
			iv_search_icon.setVisibility(View.VISIBLE);

			// The icon is fetched with the same index as the name; a null byte array leaves the
			// icon view without an image.
			byte[] iconByte = SearchEngineUtil.getEngineIconByIndex(position);
			if (iconByte != null) {
				ImageUtil.loadBytes(iv_search_icon, iconByte);
			}

			if (position == currentEngineIndex) {
				iv_sign.setVisibility(View.VISIBLE);
			} else {
				iv_sign.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The captured position is the saved engine index; tapping the third row
					// stores 2.
					BrowserSettings.setSearchEngines(position);
					dismiss();
				}
			});
			return convertView;
		}
	}

	@Override
	public void initView(View parentView) {
		currentEngineIndex = BrowserSettings.getSearchEngines();
		SearchEngineAdapter adapter = new SearchEngineAdapter();
		for (int i = 0; i < adapter.getCount(); i ++) {
			View convertView = adapter.getView(i, null, null);
			// -1 is MATCH_PARENT, so each row spans the container's width.
			ll_search_engine.addView(convertView, new LinearLayout.LayoutParams(-1, ScreenUtil.dp2px(50)));
		}
	}

	public void show(View parent) {
		// Drops below the anchor, shifted up by the R.dimen.fv dimension and aligned to its start
		// edge.
		showAsDropDown(parent, 0, -(int) ResourceUtil.getDimension(R.dimen.fv), Gravity.START);
	}
}
