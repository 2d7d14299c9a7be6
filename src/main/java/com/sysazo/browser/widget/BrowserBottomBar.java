/*
 * Turns taps on the inflated buttons into numbered events posted through EventUtil, so the bar
 * holds no browser state of its own. Only the menu button acts directly, by opening
 * MenuPopupDialog.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.dialog.MenuPopupDialog;

import phx.hot.browser.R;

/**
 * The bottom navigation bar of the browser screen (height c9): back 4018, forward 4019, home 5001,
 * tab switcher 5002, new tab 5006, and the main menu.
 */
public class BrowserBottomBar extends LinearLayout implements View.OnClickListener {

    public BrowserBottomBar(Context context) {
        super(context);
    }

    public BrowserBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present after inflation get the listener. Views added later are not wired,
        // and a child whose id matches no branch is ignored.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_bar_back) {
            EventUtil.post(4018);
        } else if (id == R.id.bottom_bar_forward) {
            EventUtil.post(4019);
        } else if (id == R.id.bottom_bar_home) {
            EventUtil.post(5001);
        } else if (id == R.id.ou) {
            EventUtil.post(5002);
        } else if (id == R.id.bottom_bar_new_tab) {
            EventUtil.post(5006);
        } else if (id == R.id.bottom_bar_menu) {
            new MenuPopupDialog().show(getContext(), MenuPopupDialog.class.getSimpleName());
        }
    }
}
