package app.core.browser.shortcut.adblock;

import android.app.ProgressDialog;

import com.sysazo.browser.activity.settings.AAdBlockActivity;

import app.adblock.AdBlockManager;

/**
 * Carries the ad-block screen and its loading dialog to the EasyList download, which closes the
 * dialog and turns the plus switch on when the list is ready.
 */
public class AdBlockDialog implements AdBlockManager.AdConfigCallback {

    public AAdBlockActivity activity;
    public ProgressDialog loadingDialog;

    public AdBlockDialog(AAdBlockActivity activity, ProgressDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }
}
