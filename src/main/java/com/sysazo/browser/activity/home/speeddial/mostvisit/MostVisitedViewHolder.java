/*
 * Home section holder for most-visited history, built on the title and icon views of
 * BaseViewHolder. The constructor sets up a vertical list with its own MostVisitedAdapter and
 * turns the icon into a clear-all button behind a confirmation dialog. loadHistory runs
 * findTopVisited through AsyncTaskManager. In onResult it toggles the clear button and the empty
 * view and hands the list to the adapter. updateTheme reapplies the icon and text color and
 * rebinds the rows.
 */
package com.sysazo.browser.activity.home.speeddial.mostvisit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.task.AsyncTaskManager;

import app.database.HistoryDao;

import com.sysazo.browser.activity.home.speeddial.BaseViewHolder;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.HistoryItem;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;

import java.util.List;

import app.core.util.ResourceUtil;
import phx.hot.browser.R;

public class MostVisitedViewHolder extends BaseViewHolder {
    public RecyclerView historyList;
    public TextView titleView3;
    public LinearLayout emptyView;

    public MostVisitedViewHolder(final View view) {
        super(view);
        // Logged once for every holder construction.
        AnalyticsUtil.logEvent("homepage_most_visited", "most_visited", "most_visited_show");
        historyList = view.findViewById(R.id.s8);
        historyList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        historyList.clearFocus();
        MostVisitedAdapter adapter = new MostVisitedAdapter(view.getContext());
        historyList.setAdapter(adapter);
        titleView3 = view.findViewById(R.id.p7);
        emptyView = view.findViewById(R.id.ns);
        this.titleView.setText(R.string.new_home_most_visited);
        this.iconView.setImageResource(R.drawable.most_visit_clear_icon);

        this.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ACustomDialog.Builder(view.getContext()).setTitle(R.string.bh_history_delete_title).setPositiveButton(R.string.base_ok, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {

                        // Wipes all history, then posts event 7006. This holder does not reload
                        // its own list here, so the refresh depends on whatever handles that event
                        // or on the next loadHistory call.
                        HistoryDao.getInstance().clearAll();
                        EventUtil.post(7006);
                        dialog.dismiss();
                        AnalyticsUtil.logEvent("homepage_most_visited", "most_visited_delete", "most_visited_delete_all");
                    }
                }).setNegativeButton(R.string.base_cancel, new ACustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(ACustomDialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Set again after the base update, so the clear icon is what remains shown.
        this.iconView.setImageResource(R.drawable.most_visit_clear_icon);
        titleView3.setTextColor(ResourceUtil.getColor(R.color.home_color_black_6));
        // Rebinds the rows so each one reapplies its title color.
        if (historyList.getAdapter() != null) {
            historyList.getAdapter().notifyDataSetChanged();
        }

    }

    public void loadHistory() {

        AsyncTaskManager.getInstance().execute(new AsyncTaskManager.TaskCallback() {
            @Override
            public Object doInBackground() {
                return HistoryDao.getInstance().findTopVisited();
            }

            @Override
            public void onResult(Object o) {
                // The unchecked cast relies on findTopVisited returning a list of HistoryItem.
                List<HistoryItem> items = (List<HistoryItem>) o;

                // The clear button is shown only when there is history
                if (items == null || items.size() == 0) {
                    iconView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);

                } else {
                    iconView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                // A null result is passed on as is; the adapter counts a null list as zero rows.
                if (historyList.getAdapter() != null) {
                    ((MostVisitedAdapter) historyList.getAdapter()).setItems(items);
                }

            }
        });

    }
}
