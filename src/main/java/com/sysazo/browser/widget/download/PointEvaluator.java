package com.sysazo.browser.widget.download;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves the download icon from its start to the end point along a curve bent by the control
 * point (a quadratic Bezier).
 */
public class PointEvaluator implements TypeEvaluator<PointF> {

    private final PointF controlPoint;

    public PointEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        float x = u * u * start.x + 2 * t * u * controlPoint.x + t * t * end.x;
        float y = u * u * start.y + 2 * t * u * controlPoint.y + t * t * end.y;
        return new PointF(x, y);
    }
}
