/*
 * Loads images into ImageViews through Glide, from byte arrays or URL strings, and converts
 * between bitmaps, PNG bytes, asset files and drawables. Every load method builds its request from
 * Glide.with on the view's context and applies the options made by options(). It then hands the
 * request to into(), which optionally attaches a listener and starts the load into the view. The
 * bitmap helpers do not use Glide, and getImageFromAssetsFile reads through AppRuntime's context.
 */
package com.sysazo.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.core.AppRuntime;
import app.core.util.LogUtil;

/**
 * Image loading with Glide, and bitmap helpers.
 */
public class ImageUtil {

    /**
     * A placeholder of 0 means none; otherwise the same resource serves as both the loading image
     * and the error image. Each RequestOptions call returns the options to keep, which is why the
     * result is reassigned.
     */
    private static RequestOptions options(int placeholder, boolean centerCrop) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (centerCrop) {
            options = options.centerCrop();
        }
        return options;
    }

    /**
     * The unchecked cast lets one raw listener attach to a builder of any resource type: Drawable
     * for plain loads, GifDrawable after asGif. The caller must pass a listener typed for the
     * builder's resource.
     */
    @SuppressWarnings("unchecked")
    private static <T> void into(ImageView view, RequestBuilder<T> builder, RequestListener listener) {
        if (listener != null) {
            builder = builder.listener((RequestListener<T>) listener);
        }
        // Glide's into(view) starts the load and replaces any earlier request on the same view.
        builder.into(view);
    }

    public static void loadBytes(ImageView view, byte[] bytes) {
        loadBytes(view, bytes, 0, false);
    }

    public static void loadBytes(ImageView view, byte[] bytes, int placeholder, boolean centerCrop) {
        into(view, Glide.with(view.getContext()).load(bytes).apply(options(placeholder, centerCrop)), null);
    }

    public static void loadUrl(ImageView view, String url) {
        loadUrl(view, url, 0, false);
    }

    public static void loadUrl(ImageView view, String url, int placeholder, boolean centerCrop) {
        loadUrl(view, url, placeholder, centerCrop, null);
    }

    public static void loadUrl(ImageView view, String url, int placeholder, boolean centerCrop, RequestListener listener) {
        into(view, Glide.with(view.getContext()).load(url).apply(options(placeholder, centerCrop)), listener);
    }

    public static void loadUriAsGif(ImageView view, String url, int placeholder, boolean centerCrop, RequestListener listener) {
        into(view, Glide.with(view.getContext()).asGif().load(url).apply(options(placeholder, centerCrop)), listener);
    }

    public static void loadUrlByRadius(ImageView view, String url, int placeholder, float radius) {
        // RoundedCorners takes whole pixels, so the float radius is truncated and raised to at
        // least 1 (0.5f gives 1, 12.7f gives 12); the radius handed over is always positive.
        RequestOptions options = options(placeholder, false).transform(new RoundedCorners(Math.max(1, (int) radius)));
        into(view, Glide.with(view.getContext()).load(url).apply(options), null);
    }

    public static void loadShortCutIcon(ImageView view, String url, RequestListener listener) {
        loadUrl(view, url, 0, false, listener);
    }

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        // A null bitmap gives null rather than an empty array.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap getImageFromAssetsFile(String path) {
        // The try-with-resources block closes the asset stream on every path. A missing asset
        // throws from open() and is logged before returning null, and undecodable data makes
        // decodeStream itself return null.
        try (InputStream in = AppRuntime.getInstance().context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    /**
     * The drawable drawn into a width x height bitmap.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable, int width, int height) {
        // The drawable's own bitmap is returned, without a copy, only when both sizes are
        // non-positive. The caller then shares that bitmap with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                && width <= 0 && height <= 0) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // If either size is non-positive, both are replaced by the intrinsic size. For example, a
        // request of 100 x 0 for a 48 x 48 icon gives 48 x 48. An intrinsic -1 becomes 1, so
        // createBitmap never receives 0.
        if (width <= 0 || height <= 0) {
            width = Math.max(1, drawable.getIntrinsicWidth());
            height = Math.max(1, drawable.getIntrinsicHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to fill the whole bitmap, and it keeps these bounds after the
        // call returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
