/* Stand-in for Facebook Audience Network (com.facebook.ads): the ad media view. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only: this stub never calls the listener.
     */
    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
