/*
 * A grid layout for the switcher that adds nothing to GridLayoutManager; the caller picks the
 * column count.
 */
package com.sysazo.browser.activity.tab;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The switcher's grid.
 */
public class TGridLayoutManager extends GridLayoutManager {

    public TGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
