package com.dm.mdstream;

import android.graphics.drawable.Drawable;

/** Stand-in for the MdStream content SDK's action bar settings for its pages. */
public class ActionBarConfig {

    private boolean showActionbarTitle;
    private boolean useActionbarShareIcon;
    private Drawable actionbarBackground;
    private int actionbarTitleColor;
    private Drawable actionbarBackIcon;
    private Drawable actionbarShareIcon;

    public void setShowActionbarTitle(boolean show) {
        showActionbarTitle = show;
    }

    public void setUseActionbarShareIcon(boolean use) {
        useActionbarShareIcon = use;
    }

    public void setActionbarBackground(Drawable background) {
        actionbarBackground = background;
    }

    public void setActionbarTitleColor(int color) {
        actionbarTitleColor = color;
    }

    public void setActionbarBackIcon(Drawable icon) {
        actionbarBackIcon = icon;
    }

    public void setActionbarShareIcon(Drawable icon) {
        actionbarShareIcon = icon;
    }
}
