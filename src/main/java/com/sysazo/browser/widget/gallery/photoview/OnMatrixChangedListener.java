package com.sysazo.browser.widget.gallery.photoview;

import android.graphics.RectF;

/**
 * 如果图像的显示矩阵已更改，则接口定义回调的调用。
 */
public interface OnMatrixChangedListener {

	/**
	 *如果显示矩阵（大小、缩放和/或方向等）已更改，则回调将被触发。
	 * @param rect 显示矩阵的边界
	 */
	void onMatrixChanged(RectF rect);
}
