package com.youth.banner.listener;

/** Stand-in for the youth Banner's OnPageChangeListener: told as the banner turns its pages. */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
