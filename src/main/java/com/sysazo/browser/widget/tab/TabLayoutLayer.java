/*
 * A RelativeLayout that adds only an interceptBack flag, false until set, which other code reads
 * through isInterceptBack; the layout itself never acts on it.
 */
package com.sysazo.browser.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the tab switcher. interceptBack tells whether back closes the switcher.
 */
public class TabLayoutLayer extends RelativeLayout {

    public boolean interceptBack = false;

    public TabLayoutLayer(Context context) {
        super(context);
    }

    public TabLayoutLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    public boolean isInterceptBack() {
        return interceptBack;
    }
}
