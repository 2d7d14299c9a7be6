package app.main.browser.activity.developer;

import android.widget.EditText;

import app.common.DeviceUtil;

import com.sysazo.browser.activity.settings.DeveloperActivity;

/**
 * Puts the caret at the end of the country code and opens the keyboard.
 */
public class FocusCountryInputRunnable implements Runnable {

    public final EditText editText;

    public FocusCountryInputRunnable(DeveloperActivity activity, EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        DeviceUtil.showKeyboard(editText);
    }
}
