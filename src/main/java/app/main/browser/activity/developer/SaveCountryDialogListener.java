package app.main.browser.activity.developer;

import android.widget.EditText;

import com.sysazo.browser.activity.settings.DeveloperActivity;
import com.sysazo.browser.widget.dialog.ACustomDialog;
import com.sysazo.utils.SPUtils;

/**
 * "Save" in the country code dialog: stores the code, shows it on the row and lets the dialog be
 * opened again.
 */
public class SaveCountryDialogListener implements ACustomDialog.OnDialogClickListener {

    public final DeveloperActivity activity;
    public final EditText editText;

    public SaveCountryDialogListener(DeveloperActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        String code = editText.getText().toString().trim();
        SPUtils.put("country_custom_key", code);
        activity.siv_set_mcc.setDescTxt(code);
        dialog.dismiss();
        activity.dialog = null;
    }
}
