package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Glide, the image loader: with(...) gives the request manager of a context. Made
 * once per process; the GlideModules that the manifest names (meta-data with the value
 * "GlideModule") set its options and register decoders, as in the real library.
 */
public class Glide {
    private static final long DEFAULT_DISK_CACHE_SIZE = 250 * 1024 * 1024;
    private static volatile Glide glide;

    private final Registry registry = new Registry();
    final Engine engine;
    private final Map<Context, RequestManager> managers = new WeakHashMap<>();

    private Glide(Context context, GlideBuilder builder) {
        File cacheDir = builder.diskCacheFactory != null ? builder.diskCacheFactory.getCacheDir() : getPhotoCacheDir(context);
        long cacheSize = builder.diskCacheFactory != null ? builder.diskCacheFactory.getDiskCacheSize() : DEFAULT_DISK_CACHE_SIZE;
        this.engine = new Engine(context, registry, cacheDir, cacheSize);
    }

    /** The one Glide of the process, made on first use. */
    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    GlideBuilder builder = new GlideBuilder();
                    // Only modules named in the manifest are read in this stub, unlike Glide,
                    // which also loads a generated AppGlideModule.
                    List<GlideModule> modules = manifestModules(app);
                    for (GlideModule module : modules) {
                        module.applyOptions(app, builder);
                    }
                    Glide made = new Glide(app, builder);
                    for (GlideModule module : modules) {
                        module.registerComponents(app, made, made.registry);
                    }
                    glide = made;
                }
            }
        }
        return glide;
    }

    /** The folder that fetched images are kept in. */
    public static File getPhotoCacheDir(Context context) {
        return new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    public static RequestManager with(Context context) {
        return get(context).managerFor(context);
    }

    /**
     * An activity only keys its own manager in this stub, unlike Glide, which ties that manager to
     * the activity's lifecycle, pausing requests on stop and clearing them on destroy.
     */
    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(androidx.fragment.app.Fragment fragment) {
        // A fragment shares the manager of its context in this stub, unlike Glide, which gives the
        // fragment a manager that follows the fragment's lifecycle.
        return with(fragment.getContext());
    }

    private synchronized RequestManager managerFor(Context context) {
        RequestManager manager = managers.get(context);
        if (manager == null) {
            manager = new RequestManager(this, context);
            managers.put(context, manager);
        }
        return manager;
    }

    private static List<GlideModule> manifestModules(Context context) {
        List<GlideModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return modules;
            }
            for (String key : metaData.keySet()) {
                if ("GlideModule".equals(metaData.get(key))) {
                    modules.add((GlideModule) Class.forName(key).getDeclaredConstructor().newInstance());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return modules;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate GlideModule", e);
        }
        return modules;
    }
}
