/*
 * Turns the given view, which must itself be a RecyclerView, into a five-column shortcut grid
 * backed by SpeedDialShortCutAdapter. The constructor logs a show event and a size-bucket event,
 * then wires the adapter's callbacks: a long press opens the edit screen through showShortcutMenu,
 * an item tap only logs the link's host, and the add cell opens the add screen. loadShortCuts
 * refreshes the grid by reading the top shortcuts on the executor and calling setItems on the main
 * handler. setSearchBar supplies the view whose height showShortcutMenu passes on; until it is
 * called, 0 is passed.
 */
package com.sysazo.browser.activity.home.speeddial.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.ShortCutDao;

import com.sysazo.browser.BrowserApplication;
import com.sysazo.browser.activity.home.shortcut.ShortCutActivity;
import com.sysazo.browser.activity.home.speeddial.BaseViewHolder;
import com.sysazo.browser.activity.home.speeddial.SpeedDialShortCutAdapter;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.ShortCutItem;
import com.sysazo.browser.utils.UrlUtil;
import com.sysazo.browser.widget.home.SearchBarView;

import java.util.List;

public class ShortCutViewHolder extends BaseViewHolder {
    public SpeedDialShortCutAdapter adapter;
    public RecyclerView recyclerView;
    public SearchBarView searchBar;
    public Context context;

    public ShortCutViewHolder(View view, List<ShortCutItem> items) {
        super(view);
        this.context = view.getContext();


        AnalyticsUtil.logEvent("homepage_shortcut","shortcut_show");
        // The cast throws if the item view is not a RecyclerView, so callers must pass the grid
        // itself.
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 5));
        recyclerView.setFocusable(false);

        String shortcut_number = "";
        // Buckets by count: null or fewer than 5 gives "1-5", 5 to 10 gives "6-10", 11 to 15 gives
        // "11-15" and 16 to 20 gives "16-20". With 21 or more the string stays empty. Example: 12
        // items give "11-15".
        if (items != null && items.size()>=5){
            if (items.size()<11){
                shortcut_number = "6-10";
            }else if (items.size()<16){
                shortcut_number = "11-15";
            }else if (items.size()<21){
                shortcut_number = "16-20";
            }
        }else{
            shortcut_number = "1-5";
        }
        AnalyticsUtil.logEvent("homepage_shortcut","shortcut_number",shortcut_number);

        SpeedDialShortCutAdapter.ShortCutListener listener = new SpeedDialShortCutAdapter.ShortCutListener() {
            @Override
            public void onRemove(int position) {
                // Despite the callback's name, nothing is removed here; it opens the edit screen
                // for that position.
                showShortcutMenu((position));
                AnalyticsUtil.logEvent("homepage_shortcut","shortcut_long_click");
            }

            @Override
            public void onItemClick(int position, String url) {
                // When no host can be extracted, the whole url is logged instead.
                String host = UrlUtil.getHost(url);
                AnalyticsUtil.logEvent("homepage_shortcut","shortcut_click_link",TextUtils.isEmpty(host)?url:host);
            }

            @Override
            public void onAddClick() {
                ShortCutActivity.launchAdd(ShortCutViewHolder.this.context, 1);
                AnalyticsUtil.logEvent("homepage_shortcut","shortcut_add_button","shortcut_add_button");
            }
        };

        recyclerView.setAdapter(adapter = new SpeedDialShortCutAdapter(this.context, listener, items));
    }

    public void setSearchBar(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void updateTheme(){
        super.updateTheme();
        // Rebinds every attached cell so the adapter's bind code runs again after the base theme
        // update.
        if (recyclerView!=null){
            if (recyclerView.getAdapter()!=null){
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void loadShortCuts() {
        if (adapter != null) {
            // Read the shortcuts in the background, then hand them to the adapter on the main thread
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The database read stays on the executor; only setItems, which touches the
                    // adapter and views, is posted back to the main thread.
                    final List<ShortCutItem> shortCutItems = ShortCutDao.getInstance().getTopShortCuts();
                    BrowserApplication.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(shortCutItems);
                        }
                    });
                }
            };
            BrowserApplication.executor.execute(task);
        }
    }

    public void showShortcutMenu(int position) {
        // The position is used as an index into the RecyclerView's attached children; when no
        // child exists there, or no search bar was set, 0 is passed for that height.
        ShortCutActivity.launchEdit(this.context, searchBar == null ? 0 : searchBar.getMeasuredHeight(), recyclerView.getChildAt(position) == null ? 0 : recyclerView.getChildAt(position).getMeasuredHeight(), 1);
        // Asks the grid's parents not to intercept the rest of the current touch sequence after
        // the long press.
        recyclerView.requestDisallowInterceptTouchEvent(true);
    }

}
