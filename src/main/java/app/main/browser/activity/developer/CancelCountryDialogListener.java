package app.main.browser.activity.developer;

import com.sysazo.browser.activity.settings.DeveloperActivity;
import com.sysazo.browser.widget.dialog.ACustomDialog;

/**
 * "Cancel" in the country code dialog: closes it so it can be opened again.
 */
public class CancelCountryDialogListener implements ACustomDialog.OnDialogClickListener {

    public final DeveloperActivity activity;

    public CancelCountryDialogListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        dialog.dismiss();
        activity.dialog = null;
    }
}
