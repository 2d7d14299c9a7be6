/*
 * Lets a span in a TextView take a chosen colour and hand its clicks to a listener the caller
 * supplies.
 */
package com.sysazo.browser.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span drawn in the given colour; a click goes to the listener.
 */
public class ClickColorSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick(View widget);
    }

    public int color;
    public OnClickListener listener;

    public ClickColorSpan(int color, OnClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies the link styling, underline included; the colour set after it
        // overrides the link colour.
        super.updateDrawState(ds);
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
