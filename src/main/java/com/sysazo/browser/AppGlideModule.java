/*
 * Configures Glide before first use. The memory cache and the bitmap pool are each sized to an
 * eighth of the heap limit, and ARGB_8888 is the default decode format for both bitmaps and GIFs.
 * The disk cache is 100 MiB under the app's external files directory. An exception at any step
 * skips the remaining settings and leaves Glide's defaults for them.
 */
package com.sysazo.browser;

import android.content.Context;

import app.core.AppRuntime;
import app.common.DeviceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

public class AppGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            // With a 256 MiB heap limit, maxMemory / 8 gives 32 MiB, and that size is used for
            // both the resource cache and the bitmap pool.
            int memorySize = maxMemory / 8;
            // 100 * 1024 * 1024 = 104,857,600 bytes.
            int diskSize = 100 * 1024 * 1024;
            builder.setMemoryCache(new LruResourceCache(memorySize));
            builder.setBitmapPool(new LruBitmapPool(memorySize));
            DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
            Preconditions.checkNotNull(format, "Argument must not be null");
            RequestOptions requestOptions = new RequestOptions().set(Downsampler.DECODE_FORMAT, format).set(GifOptions.DECODE_FORMAT, format);
            builder.setDefaultRequestOptions(requestOptions);
            // Reads the context that BrowserApplication stored in AppRuntime, not the context
            // argument.
            File cacheDir = AppRuntime.getInstance().context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when external storage is unavailable, so
            // DeviceUtil.getCacheDir() supplies the directory instead.
            if (cacheDir == null) {
                cacheDir = DeviceUtil.getCacheDir();
            }
            String cacheStr = cacheDir.getPath();
            // The cache lives in a glide_cache subdirectory of cacheDir.
            builder.setDiskCache(new DiskLruCacheFactory(cacheStr, "glide_cache", diskSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
