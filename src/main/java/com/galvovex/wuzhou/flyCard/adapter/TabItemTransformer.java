package com.galvovex.wuzhou.flyCard.adapter;

import android.view.View;

/**
 * Shapes the column tabs of the fly-card gallery: the tab in the middle at full size and opacity,
 * the others smaller and fainter the farther they are, down to a floor.
 */
public class TabItemTransformer implements GalleryLayoutManager2.ItemTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformItem(GalleryLayoutManager2 layoutManager, View item, float fraction) {
        float distance = Math.min(1f, Math.abs(fraction));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
