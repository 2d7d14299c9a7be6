/*
 * Deferred task that re-lays out the tab switcher for a new screen orientation. It records the
 * orientation on the fragment, resizes the two gap views and has the drag panel recompute its
 * sizes. It then applies the layout metrics and rebuilds the adapter. TabFragment posts it 200 ms
 * late from onConfigurationChanged and applyConfiguration, and any exception raised during the
 * update is caught and ignored.
 */
package com.sysazo.browser.activity.tab;

import android.content.res.Configuration;
import android.widget.LinearLayout;

import phx.hot.browser.R;

public class ConfigurationChangeTask implements Runnable {

    public final TabFragment tabFragment;

    public final Configuration configuration;

    public ConfigurationChangeTask(TabFragment tabFragment, Configuration configuration) {
        this.tabFragment = tabFragment;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        try {
            // Nothing is updated unless the fragment's user-visible hint is set.
            if (tabFragment.getUserVisibleHint()) {
                LinearLayout.LayoutParams layoutParams;
                int viewWidthInPortraitMode;
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    tabFragment.orientation = Configuration.ORIENTATION_LANDSCAPE;
                    // Landscape gives each gap the qf dimension as width, portrait gives it ca;
                    // both use ca as height, and one new LayoutParams object is set on both gaps.
                    viewWidthInPortraitMode = tabFragment.getResources().getDimensionPixelOffset(R.dimen.qf);
                    layoutParams = new LinearLayout.LayoutParams(viewWidthInPortraitMode,
                            tabFragment.getResources().getDimensionPixelOffset(R.dimen.ca));
                    tabFragment.view_left_gap.setLayoutParams(layoutParams);
                    tabFragment.view_right_gap.setLayoutParams(layoutParams);
                    // Sizes are recomputed before applyLayoutMetrics reads the panel's half sizes
                    // and open offset.
                    tabFragment.transition.computeSizes(Configuration.ORIENTATION_LANDSCAPE);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    tabFragment.orientation = Configuration.ORIENTATION_PORTRAIT;
                    viewWidthInPortraitMode = tabFragment.getResources().getDimensionPixelOffset(R.dimen.ca);
                    layoutParams = new LinearLayout.LayoutParams(viewWidthInPortraitMode,
                            tabFragment.getResources().getDimensionPixelOffset(R.dimen.ca));
                    tabFragment.view_left_gap.setLayoutParams(layoutParams);
                    tabFragment.view_right_gap.setLayoutParams(layoutParams);
                    tabFragment.transition.computeSizes(Configuration.ORIENTATION_PORTRAIT);
                }
                // Runs for any orientation; one that is neither landscape nor portrait skips the
                // gap and panel updates but still re-applies metrics and rebuilds.
                TabFragment.applyLayoutMetrics(tabFragment);
                tabFragment.rebuildAdapter();
            }
        } catch (Exception e) {
        }

    }
}
