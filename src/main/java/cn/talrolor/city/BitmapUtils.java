package cn.talrolor.city;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;

import com.galvovex.wuzhou.ReaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap and drawable helpers: tinting icons in the theme colour, turning drawables into bitmaps,
 * press/focus selectors for buttons, and reading, cropping, compressing and saving bitmaps.
 * The selectors take four drawables or colours in the order normal, pressed, focused, disabled.
 */
public class BitmapUtils {

    /**
     * Where saveBitmap writes: the app's own pictures folder.
     */
    public static String saveDir = pictureDir();

    private static String pictureDir() {
        Context context = ReaderApplication.applicationContext;
        if (context == null) {
            return new File(System.getProperty("java.io.tmpdir"), "pictures").getAbsolutePath();
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return (dir != null ? dir : new File(context.getFilesDir(), "pictures")).getAbsolutePath();
    }

    /**
     * A mutated copy of the drawable, tinted with the colour list, so other users of the same
     * resource keep their colour.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        Drawable wrapped = drawable.mutate();
        wrapped.setTintList(colors);
        return wrapped;
    }

    /**
     * The same, tinted with one colour in every state.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tint(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tintList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tintWithStateList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tintIcon(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tintWithColor(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Bitmap tint(Bitmap source, int color) {
        return tintBitmap(source, color);
    }

    /**
     * A copy of the bitmap with every visible pixel painted in the colour, keeping its alpha.
     */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return out;
    }

    /**
     * Draws the drawable at its own size (1x1 when it has none) into a new bitmap. A
     * BitmapDrawable gives its bitmap directly.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap as JPEG into saveDir under the file name. Returns false when it could not
     * be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName, int quality) {
        File dir = new File(saveDir);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger.error("saveBitmap", "saveBitmap:" + e.getMessage());
            return false;
        }
    }

    /**
     * Keeps the bottom height pixels (fromBottom) or the top ones, full width. A null bitmap or a
     * height outside the bitmap gives the bitmap back as it is.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int height, boolean fromBottom) {
        if (bitmap == null || height <= 0 || height >= bitmap.getHeight()) {
            return bitmap;
        }
        int top = fromBottom ? bitmap.getHeight() - height : 0;
        return Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height);
    }

    /**
     * Shrinks the bitmap for sharing: JPEG quality is lowered until it fits in 32 KB (share SDKs
     * refuse larger thumbnails), at least 10. Null stays null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > 32 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result != null ? result : bitmap;
    }

    /**
     * A state list of normal, pressed, focused and disabled drawables.
     */
    public static StateListDrawable createSelector(Context context, Drawable normal, Drawable pressed,
                                                   Drawable focused, Drawable disabled) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        selector.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, focused);
        selector.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed,
                                                        Drawable focused, Drawable disabled) {
        return createSelector(context, normal, pressed, focused, disabled);
    }

    /**
     * The same selector with the pressed, focused and disabled states taken from drawable resources.
     */
    public static StateListDrawable createStateDrawable(Context context, Drawable normal, int pressed,
                                                        int focused, int disabled) {
        return createSelector(context, normal, context.getResources().getDrawable(pressed),
                context.getResources().getDrawable(focused), context.getResources().getDrawable(disabled));
    }

    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed,
                                                Drawable focused, Drawable disabled) {
        return createSelector(context, normal, pressed, focused, disabled);
    }

    public static StateListDrawable buildSelector(Context context, Drawable normal, Drawable pressed,
                                                  Drawable focused, Drawable disabled) {
        return createSelector(context, normal, pressed, focused, disabled);
    }

    public static StateListDrawable createStateListDrawable(Context context, Drawable normal, Drawable pressed,
                                                            Drawable focused, Drawable disabled) {
        return createSelector(context, normal, pressed, focused, disabled);
    }

    public static StateListDrawable createStateSelector(Context context, Drawable normal, Drawable pressed,
                                                        Drawable focused, Drawable disabled) {
        return createSelector(context, normal, pressed, focused, disabled);
    }

    /**
     * The same selector with the pressed, focused and disabled states taken from resources.
     */
    public static StateListDrawable createPressedSelector(Context context, Drawable normal, int pressedId,
                                                          int focusedId, int disabledId) {
        return createSelector(context, normal, context.getResources().getDrawable(pressedId),
                context.getResources().getDrawable(focusedId), context.getResources().getDrawable(disabledId));
    }

    public static StateListDrawable buildStateDrawable(Context context, Drawable normal, int pressedId,
                                                       int focusedId, int disabledId) {
        return createPressedSelector(context, normal, pressedId, focusedId, disabledId);
    }

    /**
     * A colour list of normal, pressed, focused and disabled colours.
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int disabled) {
        int[][] states = new int[][]{
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_focused, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}
        };
        return new ColorStateList(states, new int[]{pressed, focused, disabled, normal});
    }
}
