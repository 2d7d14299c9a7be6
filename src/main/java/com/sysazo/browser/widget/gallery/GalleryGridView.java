/*
 * A GridView that measures itself tall enough to show every row rather than scrolling inside its
 * own bounds.
 */
package com.sysazo.browser.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GalleryGridView extends GridView {
    public GalleryGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the MeasureSpec size bits without
        // touching the two mode bits, so with AT_MOST the grid sizes itself to all its content.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public GalleryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
