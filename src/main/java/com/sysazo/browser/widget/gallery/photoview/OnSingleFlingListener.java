package com.sysazo.browser.widget.gallery.photoview;

import android.view.MotionEvent;

/**
 * 定义一个单一的fling发生时的回调接口。
 */
public interface OnSingleFlingListener {

	/**
	 * 用户触发fling时回调将被触发。
	 * @return 如果回调消费了该事件则为true，否则为false
	 */
	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
