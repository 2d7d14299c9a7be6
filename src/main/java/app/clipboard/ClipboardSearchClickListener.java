/*
 * Click handler for the clipboard popup's search action. It dismisses the popup the same way
 * ClipboardHideTask does, then opens the copied text as a URL in BrowserActivity and logs an
 * analytics event.
 */
package app.clipboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sysazo.browser.activity.BrowserActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.service.ClipBoardListenerService;

public class ClipboardSearchClickListener implements View.OnClickListener {
    public final ClipBoardListenerService service;
    public final View view;
    public final String text;

    public ClipboardSearchClickListener(ClipBoardListenerService service, View view, String text) {
        this.service = service;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Resetting canShow here makes a later ClipboardHideTask run see true, so it skips
        // removing the same view a second time.
        if (!service.canShow) {
            service.windowManager.removeViewImmediate(view);
            service.canShow = true;
            service.updateForeground(false);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(service, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (text.startsWith("http")) {
            intent.setDataAndType(Uri.parse(text), null);
        } else {
            intent.setDataAndType(Uri.parse("http://" + text), null);
        }
        service.startActivity(intent);

        AnalyticsUtil.logEvent("clipboard_search_clicked");
    }
}
