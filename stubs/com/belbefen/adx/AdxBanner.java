/* Stand-in for the com.belbefen.adx house-ad banner: loads no ad, so it stays an empty FrameLayout. */
package com.belbefen.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdxBanner extends FrameLayout {

    public AdxBanner(Context context) {
        super(context);
    }

    public AdxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
    }
}
