/*
 * Runs a search in the host SearchActivity for a tapped recent-input row. It uses the row's
 * content, falls back to its custom URL when content is empty, and skips the search when both are
 * empty.
 */
package core.app.browser.ui.search;

import android.text.TextUtils;

import com.sysazo.browser.activity.search.InputRecentAdapter;
import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.bean.InputRecentItem;

/**
 * A tapped recent input is searched again, with the text its row shows.
 */
public class RecentItemClickHandler implements InputRecentAdapter.OnItemClickListener {
    public final SearchActivity host;

    public RecentItemClickHandler(SearchActivity host) {
        this.host = host;
    }

    public void onItemClick(InputRecentItem item) {
        // E.g. empty content with a custom URL searches the URL; empty content and an empty URL
        // end with no search.
        String text = !TextUtils.isEmpty(item.getContent()) ? item.getContent() : item.getCustomUrl();
        if (!TextUtils.isEmpty(text)) {
            host.search(text);
        }
    }
}
