package cn.talrolor.city;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

/**
 * Filters for the one-key gray mode and the dark mode. Callers check the mode themselves; these
 * methods only apply the filter. An ImageView gets a colour filter on its image; any other view is
 * drawn through a hardware layer with the filter. A null view is ignored.
 */
public class GrayUtils {

    public static void setGray(View... views) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        for (View view : views) {
            apply(view, matrix);
        }
    }

    public static void applyGray(View view) {
        setGray(view);
    }

    public static void toGray(View view) {
        setGray(view);
    }

    public static void applyGrayFilter(View view) {
        setGray(view);
    }

    public static void applyGrayscale(View view) {
        setGray(view);
    }

    public static void grayscale(View view) {
        setGray(view);
    }

    /**
     * Darkens the view to about 60% brightness for the dark mode.
     */
    public static void applyDarkFilter(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.6f, 0.6f, 0.6f, 1f);
        apply(view, matrix);
    }

    private static void apply(View view, ColorMatrix matrix) {
        if (view == null) {
            return;
        }
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(filter);
        } else {
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }
}
