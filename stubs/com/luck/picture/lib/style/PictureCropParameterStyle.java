package com.luck.picture.lib.style;

/** Stand-in for PictureSelector's PictureCropParameterStyle: the crop screen's colours (no crop screen here). */
public class PictureCropParameterStyle {
}
