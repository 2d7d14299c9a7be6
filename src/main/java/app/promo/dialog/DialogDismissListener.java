/*
 * Click handler that closes the ACustomDialog it was built with, whichever view is tapped.
 */
package app.promo.dialog;

import android.view.View;

import com.sysazo.browser.widget.dialog.ACustomDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final ACustomDialog dialog;

    public DialogDismissListener(ACustomDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
