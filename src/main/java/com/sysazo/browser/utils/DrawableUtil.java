package com.sysazo.browser.utils;

import android.graphics.drawable.Drawable;

public class DrawableUtil {

    /**
     * PNG bytes of the drawable at its own size.
     */
    public static byte[] drawableToBytes(Drawable drawable) {
        return ImageUtil.getBytesFromBitmap(ImageUtil.drawable2Bitmap(drawable, 0, 0));
    }
}
