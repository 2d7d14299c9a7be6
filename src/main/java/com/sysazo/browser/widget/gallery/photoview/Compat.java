/*
 * Posts a runnable to run on the view's next animation frame.
 */
package com.sysazo.browser.widget.gallery.photoview;

import android.os.Build;
import android.view.View;

/**
 * Helper for compatibility methods across platforms
 */
public class Compat {

	public static void postOnAnimation(View view, Runnable runnable) {
		int sdkInt = Build.VERSION.SDK_INT;
		view.postOnAnimation(runnable);
	}

}
