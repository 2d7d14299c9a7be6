package com.sysazo.browser.widget.gallery.photoview;

import android.view.View;

/**
 *定义一个视图级单击的回调接口。
 */
public interface OnViewTapListener {

	/**
	 * 回调触发时发生视图级别单击。
	 * 
	 * @param view     被点击的视图
	 * @param x        点击位置的X值
	 * @param y        点击位置的Y值
	 */
	void onViewTap(View view, float x, float y);

}
