/*
 * Receives the x and y distances of a drag on a view.
 */
package com.sysazo.browser.widget.gallery.photoview;

public interface OnViewDragListener {

	void onDrag(float dx, float dy);

}
