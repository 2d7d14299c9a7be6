/*
 * Clips the normal image drawing to a rounded rectangle covering the whole view, with a corner
 * radius of 4 dp (11 px at density 2.75).
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image drawn inside a rounded rectangle.
 */
public class EffectiveShapeView extends AppCompatImageView {

    private final Path clip = new Path();
    private final float radius = 4 * getResources().getDisplayMetrics().density;

    public EffectiveShapeView(Context context) {
        super(context);
    }

    public EffectiveShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectiveShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so it follows size changes.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the image drawing; later drawing on the same canvas
        // is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
