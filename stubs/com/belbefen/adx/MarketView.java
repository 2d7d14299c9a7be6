/* Stand-in for the com.belbefen.adx recommended-apps view: holds the apps MarketLoadTask reads and its loading and content views. */
package com.belbefen.adx;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import market.apps.MarketApp;

import java.util.ArrayList;
import java.util.List;

public class MarketView extends FrameLayout {

    public List<MarketApp> loadedItems = new ArrayList<>();
    public List<MarketApp> items = new ArrayList<>();
    public View loadingView;
    public View contentView;

    public MarketView(Context context) {
        super(context);
        loadingView = new View(context);
        contentView = new View(context);
        contentView.setVisibility(GONE);
        addView(loadingView);
        addView(contentView);
    }
}
