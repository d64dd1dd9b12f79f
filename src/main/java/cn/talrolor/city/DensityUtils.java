package cn.talrolor.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Conversions between dp and px for the given context's display, and small helpers that size a
 * view (usually the status-bar placeholder at the top of a page) to a height in px. Conversions
 * round to the nearest pixel.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** For callers that hold a whole number of dp (Kotlin does not widen an Int to a Float). */
    public static int dp2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dp(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The px height in dp, as the pages' CSS pixels count it.
     */
    public static int pxOf(Context context, int px) {
        return px2dp(context, px);
    }

    public static int scaleHeight(Context context, int px) {
        return px2dp(context, px);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sets the view's layout height in px. A view without layout params yet gets a full-width one.
     */
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        setHeight(view, height);
    }

    public static void applyStatusBarHeight(View view, int height) {
        setHeight(view, height);
    }

    /**
     * Sets the top margin in px, where the view's layout params take margins.
     */
    public static void setTopMargin(View view, int top) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = top;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginTop(View view, int top) {
        setTopMargin(view, top);
    }

    public static void setTopOffset(View view, int top) {
        setTopMargin(view, top);
    }

    /**
     * Keeps the other paddings and sets the top one in px.
     */
    public static void setStatusBarPadding(View view, int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
