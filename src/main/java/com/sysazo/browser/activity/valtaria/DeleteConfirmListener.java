/*
 * Confirms deletion of one history entry chosen from a row menu. It closes the dialog, removes the
 * row by id from the database and from the shared activity's adapter, refreshes the list, and
 * records an analytics event.
 */
package com.sysazo.browser.activity.valtaria;

import android.view.View;

import app.database.HistoryDao;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;

/**
 * 浏览记录删除确认事件监听器
 */
public class DeleteConfirmListener implements ACustomDialog.OnDialogClickListener{

    public final HistoryItemMenuListener menuListener;

    public DeleteConfirmListener(HistoryItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        dialog.dismiss();
        HistoryDao.getInstance().deleteById(menuListener.historyItem.getId());
        menuListener.activity.adapter.removeItem(menuListener.historyItem);
        menuListener.activity.adapter.notifyDataSetChanged();
        // When the adapter has no rows left, the empty-history view is shown. Otherwise the empty
        // view keeps its current visibility.
        if (menuListener.activity.adapter.getCount() == 0) {
            menuListener.activity.v_history_empty.setVisibility(View.VISIBLE);
        }
        //埋点统计
        AnalyticsUtil.logEvent("history_pop_delete");
    }

}
