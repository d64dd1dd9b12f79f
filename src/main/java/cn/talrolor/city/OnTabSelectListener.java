package cn.talrolor.city;

import android.widget.ImageView;

/**
 * Hears the home screen's bottom tabs: a tab chosen, or the current one tapped again (with its
 * icon, which may animate).
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position, ImageView icon);
}
