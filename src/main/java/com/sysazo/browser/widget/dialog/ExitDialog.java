/*
 * Confirms leaving the browser. initView puts an ad into the container: it shows the cached ad
 * view when AdCache holds one, otherwise it builds a new banner, starts loading it and adds it.
 * Tapping xw marks the tab manager suspended, clears the saved tab state and finishes the host
 * activity.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import app.ads.view.AdView;
import app.core.browser.ad.AdCache;
import app.tab.TabManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.ABaseDialog;
import com.belbefen.adx.AdxBanner;

import phx.hot.browser.R;

public class ExitDialog extends ABaseDialog
{

	@Bind(R.id.ft)
	public FrameLayout fl_ad_container;

	@Override
	public int getLayoutId()
	{
		return R.layout.bu;
	}

	@Override
	public void initView(View view)
	{
		// Any exception while placing the ad is printed and swallowed, so the dialog still opens
		// with an empty container.
		try
		{
			if (AdCache.adView != null)
			{
				AdView adView = AdCache.adView;
				if (adView != null)
				{
					adView.showAd(fl_ad_container);
				}
			}
			else
			{
				AdxBanner adxBanner = new AdxBanner(getContext());
				// The banner is added right after loadAd is called, so it sits in the container
				// while its content is still loading.
				adxBanner.loadAd();
				fl_ad_container.addView(adxBanner);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@OnClick({ R.id.xw})
	public void onClick(View view)
	{

		switch (view.getId())
		{
			case R.id.xw:
				// 退出
				TabManager.getInstance(getContext()).suspended = true;
				TabManager.clearSavedState();
				getActivity().finish();
				break;
		}
	}
}
