/*
 * Handles a choice in a long-press menu built from the given labels for one recent item. The
 * chosen label is compared with the localised delete string. On a match, the item's row is deleted
 * by id through InputRecentDao and the fragment reloads its list; any other label does nothing.
 */
package core.app.browser.ui.search;

import android.view.View;
import android.widget.AdapterView;

import app.database.InputRecentDao;

import com.sysazo.browser.activity.search.InputRecentFragment;
import com.sysazo.browser.bean.InputRecentItem;

import java.util.List;

import phx.hot.browser.R;

/**
 * Menu of a long-pressed recent input: Delete removes its row and reloads the list.
 */
public class RecentItemMenuListener implements AdapterView.OnItemClickListener {
    public final InputRecentFragment owner;
    public final List<String> items;
    public final InputRecentItem item;

    public RecentItemMenuListener(InputRecentFragment owner, List<String> items, InputRecentItem item) {
        this.owner = owner;
        this.items = items;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matched by text rather than position, so the labels can be in any order, but the delete
        // label must equal the base_delete string exactly.
        if (items.get(position).equals(owner.getString(R.string.base_delete))) {
            InputRecentDao.getInstance().deleteById(item.getId());
            // Reloaded after the delete so the shown list no longer has the row.
            owner.loadRecentList();
        }
    }
}
