/*
 * Posts event 7006 through EventUtil before closing the dialog; the history activity argument is
 * not kept.
 */
package app.valtaria.listener;

import com.sysazo.browser.activity.valtaria.HistoryActivity;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.dialog.ACustomDialog;

/**
 * 转发事件弹框监听器
 */
public class EventDialogListener implements ACustomDialog.OnDialogClickListener {
    public EventDialogListener(HistoryActivity activity) {
    }

    @Override
    public void onClick(ACustomDialog dialog) {
        EventUtil.post(7006);
        dialog.dismiss();
    }
}
