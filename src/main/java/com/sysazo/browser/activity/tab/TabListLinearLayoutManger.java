/*
 * A list layout for the list panel that keeps LinearLayoutManager's default vertical,
 * single-column layout unchanged.
 */
package com.sysazo.browser.activity.tab;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The list panel's rows.
 */
public class TabListLinearLayoutManger extends LinearLayoutManager {

    public TabListLinearLayoutManger(Context context) {
        super(context);
    }
}
