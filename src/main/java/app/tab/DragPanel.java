/*
 * Holds the geometry and animation state of a draggable panel. computeSizes measures the view, or
 * the screen when no view is set, while OpenAnimListener and CloseAnimListener update isIdle and
 * state as animations run.
 */
package app.tab;

import android.content.res.Configuration;
import android.view.View;

import app.core.util.ScreenUtil;

public class DragPanel {

    public enum DragState {OPEN, CLOSE}

    public interface DragListener {
        void onOpenStart();

        void onOpenEnd();

        void onCloseStart();

        void onCloseEnd();
    }

    public View view;
    public float viewWidth;
    public float viewHeight = 0;
    public int halfWidth;
    public int halfHeight = 0;
    public float widthRatio = 0;
    public float heightRatio = 0;

    /**
     * 外边距
     */
    public final static float margin = ScreenUtil.dpToPx(6);

    public boolean isIdle = true;
    public DragState state = DragState.CLOSE;
    public DragListener listener = null;

    /**
     * 获取view打开后的偏移位置
     */
    public float getOpenOffset() {
        // This is a quarter of the screen width less two margins: a 1080-pixel-wide screen gives
        // 270 - 2 * margin.
        float t = (ScreenUtil.getScreenWidth() - ScreenUtil.getScreenWidth() * 0.5f) / 2.f;
        return t - margin * 2;
    }

    public void computeSizes(int orientation) {
        float vw, vh;
        if (view != null) {
            vw = view.getWidth();
            vh = view.getHeight();
        } else {
            vh = ScreenUtil.getScreenHeight();
            vw = ScreenUtil.getScreenWidth();
        }

        // 判断内外是否属性匹配
        if (orientation == Configuration.ORIENTATION_PORTRAIT && vw > vh) {
            float tmp = vh;
            vh = vw;
            vw = tmp;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE && vh > vw) {
            float tmp = vh;
            vh = vw;
            vw = tmp;
        }

        viewWidth = vw;
        viewHeight = vh;

        halfWidth = (int) (vw * 0.5f);
        halfHeight = (int) (vh * 0.5f);

        // The halves are truncated, so an odd width of 1081 gives 540 and a ratio just under 0.5.
        widthRatio = halfWidth / vw;
        heightRatio = halfHeight / vh;

    }
}
