/*
 * Closes the dialog on click and does nothing else; the history activity passed in is not stored.
 */
package app.valtaria.listener;

import com.sysazo.browser.activity.valtaria.HistoryActivity;
import com.sysazo.browser.widget.dialog.ACustomDialog;

/**
 * 关闭弹框监听器
 */
public class DismissDialogListener implements ACustomDialog.OnDialogClickListener {
    public DismissDialogListener(HistoryActivity activity) {
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        dialog.dismiss();
    }
}
