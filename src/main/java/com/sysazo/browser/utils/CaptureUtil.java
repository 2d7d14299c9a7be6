/*
 * Draws a view into a smaller RGB_565 bitmap on a white background, half size by default. One
 * static Canvas is shared under a lock. Allocation catches OutOfMemoryError, runs System.gc and
 * tries again while retries remain, then gives null.
 */
package com.sysazo.browser.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class CaptureUtil {

    public static final Canvas sharedCanvas = new Canvas();

    public static Bitmap createBitmapFromView(View view) {
        return createBitmapFromView(view, 0.5f);
    }

    public static Bitmap createBitmapSafely(int width, int height,
                                             Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            // With retryCount 1 there are at most two attempts before null is returned.
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    public static Bitmap createBitmapFromView(View v, float scale) {
        v.clearFocus();
        // Sizes are truncated: a 101x51 view at 0.5 gives 50x25. A view not yet laid out has width
        // 0, and createBitmap rejects that with IllegalArgumentException, which is not caught
        // here.
        Bitmap b = createBitmapSafely((int) (v.getWidth() * scale),
                (int) (v.getHeight() * scale), Bitmap.Config.RGB_565, 1);
        if (b != null) {
            synchronized (sharedCanvas) {
                Canvas c = sharedCanvas;
                c.setBitmap(b);
                c.save();
                c.drawColor(Color.WHITE);
                // White is drawn before scaling so the whole bitmap is filled. The scale maps view
                // coordinates onto the smaller bitmap, restore undoes it for the next caller, and
                // setBitmap(null) stops the shared canvas from holding the bitmap.
                c.scale(scale, scale);
                v.draw(c);
                c.restore();
                c.setBitmap(null);
            }
        }
        return b;
    }

}
