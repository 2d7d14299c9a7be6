/*
 * Handles the download list's left toolbar button. In edit mode it flips select-all across every
 * bean, redraws the list and refreshes the selection state. Otherwise it closes the activity.
 */
package app.download.listeners;

import android.view.View;

import com.sysazo.browser.activity.download.DownloadListFileActivity;
import com.sysazo.downloader.DownloadBean;

public class DownloadSelectAllListener implements View.OnClickListener {

    public final DownloadListFileActivity activity;

    public DownloadSelectAllListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            for (DownloadBean downloadBean : activity.downloadBeans) {
                // Beans get the inverse of the button's current state before the button itself
                // flips. If the button is unselected, every bean becomes selected and then the
                // button becomes selected, so the two agree.
                downloadBean.setSelected(!activity.iv_tool_bar_left.isSelected());
            }
            activity.iv_tool_bar_left.setSelected(!activity.iv_tool_bar_left.isSelected());
            activity.adapter.notifyDataSetChanged();
            DownloadListFileActivity.refreshSelectionState(activity);
        } else {
            activity.finish();
        }
    }
}
