package app.common.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysazo.browser.utils.ChangeLanguageUtil;

/**
 * Registered by BrowserApplication for ACTION_LOCALE_CHANGED: re-applies the browser's language
 * to the application's resources.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ChangeLanguageUtil.updateLanguage(context.getApplicationContext());
    }
}
