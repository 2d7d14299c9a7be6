package common.browser.app.shortcut.search;

import android.text.TextUtils;

import com.sysazo.browser.activity.search.SearchActivity;
import com.sysazo.browser.activity.search.SuggestionsAdapter;

/**
 * A tapped suggestion or fast link is searched: its URL when it has one, else its title.
 */
public class SuggestionClickHandler implements SuggestionsAdapter.OnSuggestionListener {
    public final SearchActivity host;

    public SuggestionClickHandler(SearchActivity host) {
        this.host = host;
    }

    public void onSuggestionClick(SuggestionsAdapter.SuggestionItem item) {
        host.search(!TextUtils.isEmpty(item.url) ? item.url : item.title);
    }

    public void onFastLinkClick(SuggestionsAdapter.SuggestionItem item) {
        host.search(!TextUtils.isEmpty(item.url) ? item.url : item.title);
    }
}
