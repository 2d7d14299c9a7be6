package com.sysazo.browser.activity.tab;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.LogUtil;

/**
 * The list panel's rows. A layout pass that meets a stale item count is dropped instead of
 * crashing.
 */
public class TabListLinearLayoutManger extends LinearLayoutManager {

    public TabListLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.printException(e);
        }
    }
}
