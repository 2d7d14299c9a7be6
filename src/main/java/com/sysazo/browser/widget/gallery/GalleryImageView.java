/*
 * An image view that measures as a square whose side is the width it is given.
 */
package com.sysazo.browser.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.sysazo.browser.widget.EffectiveShapeView;

public class GalleryImageView extends EffectiveShapeView {
    public GalleryImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec's size (0 only when the spec is UNSPECIFIED) and is then
        // passed as an EXACTLY spec for both dimensions, so a 300 px wide cell is measured 300 x
        // 300.
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);

        int cellSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(cellSpec, cellSpec);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
