/*
 * Toggles the offline-page list in and out of edit mode from a toolbar button, ignoring clicks
 * less than 500 ms apart, with lastRefreshTime as the stamp. Leaving edit mode goes through the
 * activity's onBackPressed. Entering it clears every page's selected flag, sets editMode and
 * redraws the list. It also resets the back button to an unselected checkbox icon and shows the
 * bottom bar with an entrance animation, whose end adds bottom padding to the list. Finally it
 * refreshes the selection state.
 */
package app.download.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sysazo.browser.activity.download.DOfflinePageActivity;

import app.core.util.ResourceUtil;
import phx.hot.browser.R;

public class OfflineEditModeListener implements View.OnClickListener {

    public final DOfflinePageActivity activity;

    public OfflineEditModeListener(DOfflinePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - activity.lastRefreshTime < 500L) {
            return;
        }
        // The time is stamped only for accepted clicks. A click at 1300 ms after one accepted at
        // 1000 ms is dropped, while one at 1600 ms is accepted.
        activity.lastRefreshTime = System.currentTimeMillis();

        if (activity.editMode) {
            activity.onBackPressed();
        } else {
            for (DOfflinePageActivity.OfflinePageItem downloadBean : activity.offlinePages) {
                downloadBean.selected = false;
            }
            activity.editMode = true;
            activity.adapter.notifyDataSetChanged();
            activity.backButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.download_list_checkbox_large_bg_b));
            activity.backButton.setSelected(false);
            // Any animation still running on the bar is cleared before the bar is shown and the
            // new one starts.
            activity.ly_download_bottom_bar.clearAnimation();
            activity.ly_download_bottom_bar.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.m);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The padding is applied only once the animation ends, so the list keeps its
                    // old bottom edge while the bar animates.
                    activity.lv_download_list.setPadding(0, 0, 0, (int) ResourceUtil.getDimension(R.dimen.c9));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            activity.ly_download_bottom_bar.startAnimation(animation);
            DOfflinePageActivity.refreshSelectionState(activity);
        }
    }
}
