/*
 * Configures Glide for the app. applyOptions caps the disk cache at DISK_CACHE_SIZE bytes (100 ×
 * 1024 × 1024 = 104,857,600) in the app's internal cache directory. registerComponents adds an SVG
 * path, so an InputStream is decoded to an SVG and then transcoded to a PictureDrawable.
 */
package com.galvovex.wuzhou.core.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import cn.talrolor.city.SvgDecoder;
import cn.talrolor.city.SvgDrawableTranscoder;
import androidx.annotation.NonNull;
import cn.talrolor.city.FileUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.InputStream;

public class MyGlideModule implements GlideModule {
    // 设置Glide 使用最大存储 100M
    public static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置Glide 使用最大存储 100M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,DISK_CACHE_SIZE));
    }


    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // register sets the SVG-to-PictureDrawable transcoder, and append adds the InputStream
        // decoder after any already registered for that source; an SVG request needs both steps to
        // end as a drawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    /**
     获取sd卡缓存Glide路径
     */
    private File getGlideCacheDir(Context context) {
        File file;
        // Uses the SD card root when a card is present and the app cache dir otherwise; both paths
        // end in a glidecache folder.
        if (FileUtils2.hasSdCard()) {
            file = new File(FileUtils2.sdCardRoot + "/glidecache/");
        } else {
            file = new File(FileUtils2.getCacheDir(context) + "/glidecache/");
        }

        // mkdirs also creates missing parent folders, and the same File is returned whether or not
        // creation worked.
        if (!file.isDirectory()) {
            file.mkdirs();
            return file;
        } else {
            return file;
        }
    }

}
