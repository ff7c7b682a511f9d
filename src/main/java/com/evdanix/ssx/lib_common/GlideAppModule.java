/*
 * Puts Glide's disk cache in a "glide" folder of the app's external cache directory, capped at
 * 83886080 bytes (80 × 1024 × 1024).
 */
package com.evdanix.ssx.lib_common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

/**
 * <p>
 * Glide相关配置
 * </p>
 */
@GlideModule
public class GlideAppModule extends AppGlideModule
{
    @Override
    public void applyOptions(
        @NonNull Context context,
        @NonNull GlideBuilder builder)
    {
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; then no disk
        // cache is set here and Glide keeps its default.
        if (cacheDir != null)
        {
            // 80 MB disk cache in the external cache directory
            builder.setDiskCache(new DiskLruCacheFactory(cacheDir.getPath(), "glide", 83886080L));
        }
        super.applyOptions(context, builder);
    }

}
