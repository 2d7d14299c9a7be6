/*
 * Handles speed-dial shortcut events from the adapter: each one logs an analytics event, and the
 * remove and add events also open the shortcut pages.
 */
package app.speeddial.listeners;

import com.sysazo.browser.activity.home.shortcut.ShortCutActivity;
import com.sysazo.browser.activity.home.speeddial.DialShortcutView;
import com.sysazo.browser.activity.home.speeddial.SpeedDialShortCutAdapter.ShortCutListener;
import com.sysazo.browser.analyze.AnalyticsUtil;

public class DialShortcutClickListener implements ShortCutListener {
    public final DialShortcutView view;

    public DialShortcutClickListener(DialShortcutView view) {
        this.view = view;
    }

    @Override
    public void onRemove(int position) {
        // Despite the method name, this opens the shortcut page at the given position and logs it
        // as a long click.
        view.openShortcutPage(position);
        AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_long_click");
    }

    @Override
    public void onItemClick(int position, String url) {
        // Only logs the click with its url; no page is opened here.
        AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_click_link", url);
    }

    @Override
    public void onAddClick() {
        ShortCutActivity.launchAdd(view.getContext(), 1);
        AnalyticsUtil.logEvent("shortcut", "shortcut_add_button");
    }
}
