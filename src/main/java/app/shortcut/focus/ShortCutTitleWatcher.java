/*
 * After each edit of the fragment's title field, shows or hides the clear-title button from the
 * field's focus and its new text.
 */
package app.shortcut.focus;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysazo.browser.activity.home.shortcut.add.pager.ShortCutCustomFragment;

/**
 * Shows the clear-title button while the title field has focus and holds text.
 */
public class ShortCutTitleWatcher implements TextWatcher {
    public final ShortCutCustomFragment fragment;

    public ShortCutTitleWatcher(ShortCutCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing happens while the fragment has no clear button; et_title must be set whenever
        // the button is.
        if (fragment.short_cut_del_title != null) {
            // This runs only when the text changes, so gaining or losing focus alone does not
            // update the button here.
            if (fragment.et_title.hasFocus() && !TextUtils.isEmpty(s)) {
                fragment.short_cut_del_title.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden button takes no space; null or empty
                // text counts as empty.
                fragment.short_cut_del_title.setVisibility(View.GONE);
            }
        }
    }
}
