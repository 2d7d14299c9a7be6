/*
 * Receives raw drag, fling and scale gesture values as plain numbers, with no view or event
 * attached.
 */
package com.sysazo.browser.widget.gallery.photoview;

public interface OnGestureListener {

	/**
	 * 拖动
	 */
	public void onDrag(float dx, float dy);

	/**
	 * 飞舞手势
	 */
	public void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * 缩放
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);
}
