package app.media.image;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry to the image cache (Glide): ImageLoader.with(ctx).clear() frees its memory cache.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void clear() {
        Glide.get(context).clearMemory();
    }
}
