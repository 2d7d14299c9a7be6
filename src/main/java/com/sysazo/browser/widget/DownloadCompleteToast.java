/*
 * Each show inflates download_complete_toast into a new PopupWindow at the bottom of the decor
 * view and schedules a dismiss 3 s later. The static field points to the showing instance and is
 * cleared by dismiss or by the popup's dismiss listener. Open dismisses first, then starts the
 * intent built by ByteFormatter, and shows an error toast if that throws.
 */
package com.sysazo.browser.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.downloader.DownloadBean;

import lib.core.download.ByteFormatter;
import phx.hot.browser.R;

/**
 * A bar at the bottom of the activity saying a download is complete, with "Open"; it goes away
 * after a few seconds. {@link #downloadCompleteToast} is set while one shows.
 */
public class DownloadCompleteToast {

    public static DownloadCompleteToast downloadCompleteToast;

    private static final long SHOW_TIME = 3000;

    private final Activity activity;
    private PopupWindow popup;

    private DownloadCompleteToast(Activity activity) {
        this.activity = activity;
    }

    public static DownloadCompleteToast getInstance(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. Each call makes
        // a new instance.
        return new DownloadCompleteToast((Activity) context);
    }

    public void show(final DownloadBean bean) {
        View view = LayoutInflater.from(activity).inflate(R.layout.download_complete_toast, null);
        ((TextView) view.findViewById(R.id.download_complete_name)).setText(bean.getFileName());
        view.findViewById(R.id.download_complete_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    activity.startActivity(ByteFormatter.buildOpenIntent(activity, bean));
                } catch (Exception e) {
                    XToast.showToast(R.string.download_open_failed);
                }
            }
        });
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                downloadCompleteToast = null;
            }
        });
        View root = activity.getWindow().getDecorView();
        popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        downloadCompleteToast = this;
        // The delayed dismiss runs even if the bar was already closed. dismiss checks isShowing,
        // so that late call only resets the static field.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_TIME);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        downloadCompleteToast = null;
    }
}
