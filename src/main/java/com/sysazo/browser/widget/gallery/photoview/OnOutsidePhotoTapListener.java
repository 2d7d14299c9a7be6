package com.sysazo.browser.widget.gallery.photoview;

import android.widget.ImageView;

/**
 * 定义点击发生在照片范围之外时的回调接口
 */
public interface OnOutsidePhotoTapListener {

	/**
	 *如果点击事件的结果不在照片的范围之内，则回调将被触发。
	 * @param imageView 被点击的ImageView
	 */
	void onOutsidePhotoTap(ImageView imageView);
}
