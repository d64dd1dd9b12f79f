package cn.talrolor.city;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * Builds the rounded backgrounds that the screens set on tags, buttons and count badges.
 */
public class ShapeDrawableUtil {

    /** Colour of the count badges, grey while the app shows in one-key grey. */
    private static final int BADGE_COLOR = Color.parseColor("#D93621");

    /**
     * A rounded rectangle of the given corner radius (px). With fill the colour fills it, else it
     * is only the outline; strokeWidth (px) above 0 adds an outline in the same colour.
     */
    public static GradientDrawable createRoundDrawable(int radius, int color, boolean fill, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fill ? color : Color.TRANSPARENT);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }

    /**
     * A rounded rectangle filled with fillColor and outlined in strokeColor.
     */
    public static GradientDrawable createRoundDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static GradientDrawable createStrokeDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        return createRoundDrawable(radius, fillColor, strokeColor, strokeWidth);
    }

    public static GradientDrawable createStrokeDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable create(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createShape(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    /**
     * A filled shape whose radius is given in dp; themeGray 1 (grey theme) makes it grey.
     */
    public static GradientDrawable createShape(int themeGray, int color, int strokeWidth, Context context, int radiusDp) {
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, context.getResources().getDisplayMetrics());
        return createRoundDrawable(radius, themeGray == 1 ? Color.GRAY : color, true, strokeWidth);
    }

    public static GradientDrawable createDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createBackground(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundBackground(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundRect(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundRectDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable getRoundDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    /**
     * Makes a count text a small pill: white text on the badge colour.
     */
    public static void applyBadgeStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        float density = textView.getResources().getDisplayMetrics().density;
        boolean gray = ReaderApplication.getInstace() != null && ReaderApplication.getInstace().isOneKeyGray;
        textView.setBackground(createRoundDrawable((int) (8 * density), gray ? Color.GRAY : BADGE_COLOR, true, 0));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (4 * density);
        textView.setPadding(padH, 0, padH, 0);
    }

    public static void applyBadgeBackground(TextView textView) {
        applyBadgeStyle(textView);
    }

    public static void applyStyle(TextView textView) {
        applyBadgeStyle(textView);
    }
}
