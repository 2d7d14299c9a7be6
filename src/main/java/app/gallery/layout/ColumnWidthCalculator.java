/*
 * Derives a column width by sizing cells for the requested column count on the shorter screen
 * side, then stretching or shrinking them to fill the current width exactly. Callers set padding
 * and columnCount, call computeColumnWidth, then read columnWidth.
 */
package app.gallery.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 列宽度计算
 */
public class ColumnWidthCalculator {
    /**原始传入的Padding*/
    public int padding;
    /**原始传入的列数*/
    public int columnCount;
    /**最终计算出的列宽度*/
    public int columnWidth=0;

    /**
     * columnCount must be positive and padding smaller than the shorter side, or a division by
     * zero follows.
     */
    public void computeColumnWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display=wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int w_screen_sized=displayMetrics.widthPixels;
        int h_screen_sized=displayMetrics.heightPixels;
        int h = Math.min(w_screen_sized,h_screen_sized);
        //以我们期望的列数来计算出列宽
        int cellWidth = (h-padding)/ columnCount;
        //最终尝试用某种算法算出个有效的列数
        int finalColumnCount=0;

        //按屏幕宽度扣除padding后的可用宽度
        h = w_screen_sized - padding;
        // Example, padding 0 and 3 columns: a 1080x1920 screen gives cells of 360 and exactly 3
        // columns; at 1920 wide the remainder 120 is under 180, so 5 columns of 384; at 2000 wide
        // the remainder 200 rounds up to 6 columns of 333.
        if((h%cellWidth)==0){ //如果正好每列都填满所有可展示区域
            finalColumnCount = h/cellWidth;
        }else{
            if((h%cellWidth)>=(cellWidth/2)){ //如果有足够的空间填下一列
                //最终的列数就一定是填满后的列数多一个
                finalColumnCount = (h/cellWidth)+1;
                //用列数一定,算出各列宽是结果
                cellWidth=h/finalColumnCount;
            }else{
                //最终的列数就一定是填满后的列数保持不变
                finalColumnCount = (h/cellWidth);
                //也是重新分配各列宽
                cellWidth=h/finalColumnCount;
            }
        }
        columnWidth = cellWidth;
    }
}
