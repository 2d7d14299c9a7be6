package app.core.browser.activity.settings;

import android.content.Intent;

import app.settings.BrowserSettings;

import com.sysazo.browser.activity.settings.ASelectListActivity;
import com.sysazo.browser.utils.ChangeLanguageUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;

/**
 * "Restart" in the language dialog: stores the language, applies it to the app's resources and
 * starts the app again from its launcher screen in a fresh task, so every screen is built with it.
 */
public class LanguageRestartClickListener implements ACustomDialog.OnDialogClickListener {

    public final ASelectListActivity activity;
    public final String language;

    public LanguageRestartClickListener(ASelectListActivity activity, String language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        BrowserSettings.setLanguageName(language);
        dialog.dismiss();
        ChangeLanguageUtil.updateLanguage(activity.getApplicationContext());
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            activity.startActivity(Intent.makeRestartActivityTask(launch.getComponent()));
        }
        activity.finish();
    }
}
