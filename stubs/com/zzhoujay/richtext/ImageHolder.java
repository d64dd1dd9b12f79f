package com.zzhoujay.richtext;

/** Stand-in for RichText's ImageHolder: here only how an image is scaled into its box. */
public class ImageHolder {

    public enum ScaleType {
        none,
        center,
        center_crop,
        center_inside,
        fit_center,
        fit_start,
        fit_end,
        fit_xy,
        fit_auto
    }
}
