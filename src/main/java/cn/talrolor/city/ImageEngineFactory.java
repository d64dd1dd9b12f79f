package cn.talrolor.city;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture loader of the media picker: its grid cells load their thumbnails through Glide.
 */
public class ImageEngineFactory {

    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };

    public static ImageEngine create() {
        return ENGINE;
    }
}
