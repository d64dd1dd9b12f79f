package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/**
 * Stand-in for Glide's GlideModule: a class named in the manifest by a meta-data entry whose value
 * is "GlideModule"; Glide.get calls it once to set options and register components.
 */
public interface GlideModule {

    void applyOptions(Context context, GlideBuilder builder);

    void registerComponents(Context context, Glide glide, Registry registry);
}
