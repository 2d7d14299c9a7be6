/*
 * Shows a bottom-aligned UndoBar with a message and button on an Activity, keeping at most one bar
 * in the static undoBar; a new call hides the previous bar first. Non-Activity contexts show
 * nothing. Tapping the button calls the listener, and when a bar hides, the static reference is
 * cleared.
 */
package com.sysazo.browser.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import app.core.util.ResourceUtil;

import com.sysazo.browser.widget.undobar.UndoBar;

import phx.hot.browser.R;

public class XCToast {

    public interface OnToastClickListener {
        void onToastClick();
    }

    public static UndoBar undoBar;

    /**
     * Resolves both string resources, then delegates to the String overload.
     */
    public static void showToast(Context context, int resText, int resButton, final OnToastClickListener listener) {
        showToast(context,
                ResourceUtil.getString(resText),
                ResourceUtil.getString(resButton), listener);
    }

    public static void showToast(Context context, String resText, String resButton, final OnToastClickListener listener) {
        if (context instanceof Activity) {
            if (undoBar != null) {
                undoBar.onHide();
                undoBar = null;
            }
            if (undoBar == null) {
                // Each bar shows for 2000 ms at the bottom, with the button text in the
                // base_toast_click_text colour.
                undoBar = new UndoBar.Builder((Activity) context)
                        .setMessage(resText)
                        .setStyle(UndoBar.Style.HOLO)
                        .setUndoColor(context.getResources().getColor(R.color.base_toast_click_text))
                        .setButton(resButton)
                        .setAlignParentBottom(true)//在底部显示
                        .setDuration(2000)
                        .setListener(new UndoBar.Listener() {
                            @Override
                            public void onHide() {
                                undoBar = null;
                            }

                            @Override
                            public void onUndo(Parcelable token) {
                                // A null listener means the button tap has no effect beyond what
                                // UndoBar itself does.
                                if (listener != null)
                                    listener.onToastClick();
                            }
                        }).create();

                undoBar.show();
            }
        }
    }
}
