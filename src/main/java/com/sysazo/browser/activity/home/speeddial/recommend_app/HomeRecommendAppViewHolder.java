/*
 * Sets up the recommended-app card: gives it a title, adds a horizontal divider between cells,
 * hides the R.id.nj view and installs a fresh CHomeRecommendAppItemAdapter. It then runs a
 * RecommendAppLoadTask on the shared executor, passing this holder. The adapter is assigned before
 * the task is queued, so it is already in place when the task starts. The show event and the load
 * both happen once for each holder constructed.
 */
package com.sysazo.browser.activity.home.speeddial.recommend_app;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.common.DeviceUtil;
import app.browser.core.home.speeddial.loaders.recommend.RecommendAppLoadTask;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.home.speeddial.common.HomeBaseViewHolder;
import com.sysazo.browser.analyze.AnalyticsUtil;

import phx.hot.browser.R;

public class HomeRecommendAppViewHolder extends HomeBaseViewHolder {
    public CHomeRecommendAppItemAdapter adapter;

    public HomeRecommendAppViewHolder(View itemView) {
        super(itemView);
        title.setText(DeviceUtil.getText(7));
        DividerItemDecoration mDivider = new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.HORIZONTAL);
        mDivider.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.home_youtube_item_divider_c));
        list.addItemDecoration(mDivider);
        list.setAdapter(adapter = new CHomeRecommendAppItemAdapter());
        itemView.findViewById(R.id.nj).setVisibility(View.GONE);

        AnalyticsUtil.logEvent("homepage_recommend_app","recommend_app_show");

        // Load the recommended apps in the background
        RecommendAppLoadTask loadTask = new RecommendAppLoadTask(this);
        BrowserApplication.executor.execute(loadTask);
    }
}
