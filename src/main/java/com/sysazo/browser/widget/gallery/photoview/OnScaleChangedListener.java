package com.sysazo.browser.widget.gallery.photoview;

/**
 * 定义缩放改变时的回调接口
 */
public interface OnScaleChangedListener {
	/**
	 *回调将被触发时，放大更改发生。
	 * @param scaleFactor 缩放因子
	 * @param focusX 缩放的焦点x
	 * @param focusY 缩放的焦点y
	 */
	void onScaleChange(float scaleFactor, float focusX, float focusY);
}
