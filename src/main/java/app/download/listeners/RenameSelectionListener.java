/*
 * On tap, swaps the name label for an editable field. It selects the part of the name before the
 * last dot, focuses the field and opens the keyboard.
 */
package app.download.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.DeviceUtil;

import com.sysazo.browser.activity.download.DownloadListFragment;

public class RenameSelectionListener implements View.OnClickListener {
    public final EditText nameInput;
    public final TextView nameLabel;

    public RenameSelectionListener(DownloadListFragment fragment, EditText name, TextView textView) {
        this.nameInput = name;
        this.nameLabel = textView;
    }

    @Override
    public void onClick(View v) {
        // Select the name without its extension
        int index = nameInput.getEditableText().toString().lastIndexOf('.');

        // For "clip.mp4" the dot is at 4, so "clip" is selected, and "a.b.mp4" selects "a.b". A
        // name with no dot (-1) or a leading dot such as ".nomedia" (0) selects everything.
        if (index > 0) {
            nameInput.setSelection(0, index);
        } else {
            nameInput.selectAll();
        }

        nameLabel.setVisibility(View.GONE);
        nameInput.setVisibility(View.VISIBLE);
        nameInput.requestFocus();
        DeviceUtil.showKeyboard(nameInput);
    }
}
