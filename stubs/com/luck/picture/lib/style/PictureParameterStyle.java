package com.luck.picture.lib.style;

import android.graphics.Color;

/** Stand-in for PictureSelector's PictureParameterStyle: the picker's title bar colours. */
public class PictureParameterStyle {
    public int pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
    public int pictureTitleTextColor = Color.WHITE;
    public int pictureContainerBackgroundColor = Color.BLACK;
}
