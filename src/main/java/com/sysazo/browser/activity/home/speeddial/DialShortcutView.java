/*
 * A RecyclerView that shows speed-dial shortcut cells in a five-column grid, fed from the shortcut
 * database. load reads the top shortcuts on the application's executor and posts them to the main
 * handler, so the database read stays off the UI thread while the adapter is changed only on it.
 * The adapter gets a click listener built around this view, and openShortcutPage opens the
 * shortcut editing screen positioned from this view's top and a cell's height.
 */
package com.sysazo.browser.activity.home.speeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.ShortCutDao;
import app.speeddial.listeners.DialShortcutClickListener;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.bean.ShortCutItem;

import com.sysazo.browser.activity.home.shortcut.ShortCutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * speeddial shortcut view
 */
public class DialShortcutView extends RecyclerView {

    /**
     * Starts with an empty list, so the grid shows nothing until load has delivered items.
     */
    public SpeedDialShortCutAdapter adapter;

    public DialShortcutView(Context context) {
        this(context, null);
    }

    public DialShortcutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialShortcutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutManager(new GridLayoutManager(context, 5));
        setFocusable(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        adapter = new SpeedDialShortCutAdapter(context, new DialShortcutClickListener(this), new ArrayList<>());
        setAdapter(adapter);
    }


    public void openShortcutPage(int position) {
        int top = getTop();
        // getChildAt counts attached child views, not adapter items; when nothing is attached at
        // that index it returns null and the height passed on is 0.
        View childAt = getChildAt(position);
        int bottom = childAt == null ? 0 : childAt.getMeasuredHeight();
        ShortCutActivity.launchEdit(getContext(), top, bottom, 1);
        requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Reads the shortcuts on the executor and shows them on the main thread.
     */
    public void load() {
        BrowserApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<ShortCutItem> items = ShortCutDao.getInstance().getTopShortCuts();
                BrowserApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(items);
                    }
                });
            }
        });
    }

    public void refresh() {
        load();
    }

    /**
     * Rebinds the cells so they take the current theme's colours.
     */
    public void applyTheme() {
        adapter.notifyDataSetChanged();
    }
}
