/*
 * Handles the offline-page back button. In edit mode it flips select-all across every page and
 * refreshes. Otherwise it finishes the activity.
 */
package app.download.listeners;

import android.view.View;

import com.sysazo.browser.activity.download.DOfflinePageActivity;

public class OfflineSelectAllListener implements View.OnClickListener {

    public final DOfflinePageActivity activity;

    public OfflineSelectAllListener(DOfflinePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            for (DOfflinePageActivity.OfflinePageItem downloadBean : activity.offlinePages) {
                // Pages get the inverse of the button's state before the button flips, so an
                // unselected button selects every page and then becomes selected itself.
                downloadBean.selected = !activity.backButton.isSelected();
            }
            activity.backButton.setSelected(!activity.backButton.isSelected());
            activity.adapter.notifyDataSetChanged();
            DOfflinePageActivity.refreshSelectionState(activity);
        } else {
            activity.finish();
        }
    }
}
