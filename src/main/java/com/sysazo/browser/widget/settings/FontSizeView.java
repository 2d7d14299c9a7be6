/*
 * Custom slider for font size that draws a horizontal line with steps + 1 evenly spaced tick
 * stops, labels above the first stop, stop 2 and the last stop, and a shadowed circular thumb.
 * onSizeChanged computes the stop coordinates that both onDraw and onTouchEvent read, so drawing
 * and touch handling depend on a size pass having run. Dragging moves the thumb freely; on release
 * it snaps to a nearby stop and reports the stop index to the registered OnChangeCallbackListener.
 * XML attributes, read in the two-argument constructor, can set colors, sizes, steps and the start
 * position.
 */
package com.sysazo.browser.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.core.util.ResourceUtil;
import app.core.util.ScreenUtil;

import com.sysazo.browser.R$styleable;

import java.util.ArrayList;
import java.util.List;

import phx.hot.browser.R;

/**
 * 字体设置自定义view
 */
public class FontSizeView extends View {

    /**
     * Fallback values passed to the attribute reads in the constructor.
     */
    public int defaultColor = Color.rgb(0x21, 0x21, 0x21);
    public int defaultSteps = 5;
    public int defaultIndicatorColor = Color.WHITE;

    /**
     * position is the current stop index, starting from the initial one. steps counts intervals,
     * so there are steps + 1 stops: 0..7 by default.
     */
    public int position = 2;
    public int steps = 7;

    public int lineColor = getResources().getColor(R.color.fontsize_line_color);
    public int textColor = getResources().getColor(R.color.fontsize_selector_text_color);
    public int smallTextSize = 14;
    public int mediumTextSize = 18;
    public int largeTextSize = 26;
    public int indicatorColor = Color.WHITE;

    /**
     * Thumb center in pixels; touch events write it directly and onDraw clamps it before drawing.
     */
    public float thumbX = 0;
    public float centerY;

    public String normalSizeText = ResourceUtil.getString(R.string.settings_font_normal_size);
    public Paint smallTextPaint;
    public Paint normalTextPaint;
    public Paint thumbPaint;
    public Paint linePaint;
    public Paint largeTextPaint;
    // 每个点的X坐标数组
    public List<Point> points = new ArrayList<Point>();
    /**
     * Also serves as the horizontal margin: the first and last stops sit one radius in from the
     * edges so the circle stays inside the view.
     */
    public int thumbRadius = ScreenUtil.dp2px(34.0F);
    public float largeLetterWidth;
    public float smallLetterWidth;
    public int stepWidth;
    public float normalTextWidth;
    public int height;
    public int lineWidth = ScreenUtil.dp2px(1.0F);
    public int defaultThumbRadius = ScreenUtil.dp2px(34.0F);
    public int defaultLineWidth = ScreenUtil.dp2px(1.0F);
    public int width;
    public int selectedIndex;
    public OnChangeCallbackListener changeListener;


    public FontSizeView(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画小A
        int textTopMargin = ScreenUtil.dp2px(8.0F);
        // Label baselines sit a fixed pixel offset plus a dp margin above the vertical center.
        // points.get(2) needs at least three stops, so steps must be 2 or more.
        canvas.drawText("A", points.get(0).x - smallLetterWidth / 2, height / 2 - (50 + textTopMargin), smallTextPaint);

        // 画正常文本
        textTopMargin = ScreenUtil.dp2px(8.0F);
        canvas.drawText(normalSizeText, points.get(2).x - normalTextWidth / 2, height / 2 - (50 + textTopMargin), normalTextPaint);
        // 画大A
        textTopMargin = ScreenUtil.dp2px(7.0F);
        canvas.drawText("A", points.get(points.size() - 1).x - largeLetterWidth / 2, height / 2 - (42 + textTopMargin), largeTextPaint);
        // 画分割线
        canvas.drawLine(points.get(0).x, height / 2 + 13, points.get(points.size() - 1).x + 1, height / 2 + 14, linePaint);

        for (Point point : points) {
            canvas.drawLine(point.x + 1, height / 2 + 3, point.x + 1, height / 2 + 13, linePaint);
        }

        // Clamps the thumb so its circle never crosses the view edges, even when a drag goes past
        // them.
        thumbX = thumbX < thumbRadius ? thumbRadius : thumbX;
        thumbX = thumbX > width - thumbRadius ? width - thumbRadius : thumbX;

        // 滑块 画一个圆
        canvas.drawCircle(thumbX + 1f, centerY + 14f, thumbRadius, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        this.centerY = h / 2;

        // 计算每个刻度点的位置
        stepWidth = (w - thumbRadius * 2) / steps;
        // Cleared first so that each size change rebuilds the stops instead of appending to them.
        points.clear();
        for (int i = 0; i <= steps; i++) {
            points.add(new Point(thumbRadius + stepWidth * i, height / 2));
        }

        // With position 2 in that example, the thumb starts at x = 328.
        thumbX = points.get(position).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event moves the thumb to the finger's x, so a down event also makes the thumb jump
        // there.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                float w = thumbX;
                Point target = null;
                // Picks the first stop closer than half a step. If none matches, the thumb stays
                // where it was released, and the listener still receives the previous
                // position.
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    // The distance must be strictly less than half a step, and the halving is
                    // integer. With stepWidth 114 the limit is 57, so a release at 300 snaps to
                    // stop 2 at 328. A release at 271 is 57 from both 214 and 328 and matches
                    // neither.
                    if (Math.abs(point.x - w) < stepWidth / 2) {
                        target = point;
                        selectedIndex = i;
                        position = i;
                        break;
                    }
                }

                if (target != null) {
                    thumbX = points.get(selectedIndex).x;   // 对齐滑块
                    invalidate();                   // 重新画
                }

                if (changeListener != null) {
                    changeListener.onChangeListener(position);
                }

                break;
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
        }
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.changeListener = listener;
    }

    public void setDefaultPosition(int position) {
        // Only the upper bound is clamped; for example, 9 with 7 steps becomes 7. The listener is
        // notified only if it is already set, and the thumb's x is taken from position in
        // onSizeChanged.
        this.position = position > steps ? steps : position;

        if (changeListener != null) {
            changeListener.onChangeListener(this.position);
        }

        invalidate();
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R$styleable.FontSizeView);
        // getIndexCount covers only the attributes actually set, so unset ones keep the field
        // initializers above.
        int count = array.getIndexCount();
        // 按属性下标读取自定义属性
        for (int i = 0; i < count; i++) {
            int index = array.getIndex(i);
            if (index == 4) {
                lineColor = array.getColor(index, defaultColor);
            } else if (index == 1) {
                indicatorColor = array.getColor(index, defaultIndicatorColor);
            } else if (index == 5) {
                lineWidth = array.getDimensionPixelSize(index, defaultLineWidth);
            } else if (index == 2) {
                thumbRadius = array.getDimensionPixelSize(index, defaultThumbRadius);
            } else if (index == 9) {
                steps = array.getInteger(index, defaultSteps);
            } else if (index == 8) {
                textColor = array.getColor(index, textColor);
            } else if (index == 6) {
                smallTextSize = array.getInteger(index, smallTextSize);
            } else if (index == 7) {
                mediumTextSize = array.getInteger(index, mediumTextSize);
            } else if (index == 0) {
                largeTextSize = array.getInteger(index, largeTextSize);
            } else if (index == 3) {
                position = array.getInteger(index, position);
            }
        }
        array.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);    // 填充 和 描边
        linePaint.setStrokeWidth(lineWidth);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        smallTextPaint.setTextSize(ScreenUtil.dp2px(smallTextSize));
        // Widths measured once here let onDraw center each label over its stop.
        smallLetterWidth = smallTextPaint.measureText("A");

        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setColor(textColor);
        largeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        largeTextPaint.setTextSize(ScreenUtil.dp2px(largeTextSize));
        largeLetterWidth = largeTextPaint.measureText("A");

        normalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalTextPaint.setColor(textColor);
        normalTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        normalTextPaint.setTextSize(ScreenUtil.dp2px(14.0F));
        normalTextWidth = normalTextPaint.measureText(normalSizeText);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(indicatorColor);
        thumbPaint.setStyle(Paint.Style.FILL);      // 填充
        // A software layer makes setShadowLayer take effect on the circle, since
        // hardware-accelerated canvases on older Android versions ignore shadow layers on non-text
        // drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        thumbPaint.setShadowLayer(2f, 0f, 0f, Color.rgb(0x21, 0x21, 0x21));
    }

    /**
     * Receives the stop index after each release and from setDefaultPosition.
     */
    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

}
