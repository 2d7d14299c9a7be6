/*
 * Runnable that dismisses the clipboard popup. If the service's canShow flag is false, it removes
 * the view immediately, sets canShow back to true and calls updateForeground(false).
 */
package app.clipboard;

import android.view.View;

import com.sysazo.browser.service.ClipBoardListenerService;

public class ClipboardHideTask implements Runnable {
    public final ClipBoardListenerService service;
    public final View view;

    public ClipboardHideTask(ClipBoardListenerService service, View view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public void run() {
        if (!service.canShow) {
            service.windowManager.removeViewImmediate(view);
            service.canShow = true;
            service.updateForeground(false);
        }
    }
}
