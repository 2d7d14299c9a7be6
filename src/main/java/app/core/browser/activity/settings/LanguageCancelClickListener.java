package app.core.browser.activity.settings;

import com.sysazo.browser.activity.settings.ASelectListActivity;
import com.sysazo.browser.widget.dialog.ACustomDialog;

/**
 * "Cancel" in the language dialog: the language stays as it was.
 */
public class LanguageCancelClickListener implements ACustomDialog.OnDialogClickListener {

    public LanguageCancelClickListener(ASelectListActivity activity) {
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        dialog.dismiss();
    }
}
