/* Stand-in for the com.belbefen.admedia ad container view: a plain FrameLayout; no ad is ever loaded into it, so showAd has nothing to show. */
package com.belbefen.admedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAd() {
    }
}
