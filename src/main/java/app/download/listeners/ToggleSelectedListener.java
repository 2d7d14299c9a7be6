/*
 * Click listener that flips the selected state of one stored view on each click. The fragment
 * argument is unused.
 */
package app.download.listeners;

import android.view.View;

import com.sysazo.browser.activity.download.DownloadListFragment;

public class ToggleSelectedListener implements View.OnClickListener {

    public final View toggleView;

    public ToggleSelectedListener(DownloadListFragment downloadListFragment, View view) {
        this.toggleView = view;
    }

    @Override
    public void onClick(View v) {
        this.toggleView.setSelected(!this.toggleView.isSelected());
    }
}
