package com.sysazo.browser.widget.gallery.photoview;

import android.widget.ImageView;

/**
 * 如果点击事件的结果是在照片的范围，则定义回调的接口
 *
 */
public interface OnPhotoTapListener {

	/**
	 * 回调将被触发，如果点击事件发生在照片的范围内。
	 * @param imageView 被点击的ImageView
	 * @param x 点击位置的x值
	 * @param y 点击位置的y值
	 */
	void onPhotoTap(ImageView imageView, float x, float y);
}
