/*
 * Displays an image through a matrix made of two parts: baseMatrix fits the drawable centred into
 * the view, and zoomMatrix carries the user's zoom and pan in view coordinates. fitImage rebuilds
 * the fit and clears the zoom whenever the drawable or the size changes. The gesture callbacks
 * change only zoomMatrix, and apply combines both parts into drawMatrix. Scale checks read
 * zoomMatrix alone, so a scale of 1 means the fitted size.
 */
package com.sysazo.browser.widget.gallery.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown whole (centred), zoomed with two fingers or a double tap and moved with one
 * finger while zoomed. A single tap is a click.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Zoom limits relative to the fitted size: pinching stops at 4x and a double tap zooms to
     * 2.5x.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Example: at 3.5, a factor of 1.5 would give 5.25, so the factor becomes 4/3.5,
                // about 1.14, landing exactly on 4. A result below 1 snaps back to the fit.
                float scale = getScale() * factor;
                if (scale < 1f) {
                    zoomMatrix.reset();
                    apply();
                    return true;
                } else if (scale > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: any zoom returns to the fit; otherwise the image zooms
                // around the tapped point.
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fitted size the drag is left unhandled, so it can go to the pager as a page
                // turn.
                if (getScale() <= 1f) {
                    return false;
                }
                // GestureDetector gives the distance from the previous point to the current one,
                // so the image moves by its negative to follow the finger.
                zoomMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only the x scale is read; every scale applied here is uniform.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag for a page turn.
        if (getParent() != null) {
            // Multiple pointers also block interception, so a pinch that starts at fitted size is
            // not taken by the pager.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Always consumes the event so the view receives the rest of every gesture.
        return true;
    }

    private void fitImage() {
        // setImageDrawable can run from the superclass constructor, before this class's field
        // initialisers, when zoomMatrix is still null.
        if (zoomMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        zoomMatrix.reset();
        // Without a laid-out size, or without a drawable of known size, the base stays identity
        // and the image is drawn as is.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        // Order matters: the zoom is post-concatenated, so it acts in view coordinates after the
        // fit.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
