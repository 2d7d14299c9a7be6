/*
 * Declares one callback that receives a selected shortcut item.
 */
package app.shortcut.edit;

import com.sysazo.browser.bean.ShortCutItem;

public interface ShortCutItemCallback {
    void onShortCutItemSelected(ShortCutItem item);
}
