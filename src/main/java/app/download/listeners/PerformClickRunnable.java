/*
 * Runnable that, when run, fires a click on the stored text view through performClick. The
 * fragment argument is not kept.
 */
package app.download.listeners;

import android.widget.TextView;

import com.sysazo.browser.activity.download.DownloadListFragment;

public class PerformClickRunnable implements Runnable {

    public final TextView target;

    public PerformClickRunnable(DownloadListFragment fragment, TextView view) {
        this.target = view;
    }

    @Override
    public void run() {
        this.target.performClick();
    }
}
