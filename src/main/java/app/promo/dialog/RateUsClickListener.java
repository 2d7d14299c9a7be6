/*
 * Dialog button handler that dismisses the dialog, then calls ChannelUtil.rateUs only if the
 * context still passes isContextValid at tap time.
 */
package app.promo.dialog;

import android.content.Context;

import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;

import app.core.util.ActivityUtil;

public final class RateUsClickListener implements ACustomDialog.OnDialogClickListener {
    public final Context context;

    public RateUsClickListener(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(ACustomDialog dialog) {
        dialog.dismiss();
        if (ActivityUtil.isContextValid(context)) {
            ChannelUtil.rateUs(context);
        }
    }
}
