package cn.talrolor.city;

/**
 * The home screen's column pager, as the home presenters see it; its loading and error methods
 * come with NewsColumnView.
 */
public interface NewsViewPagerView {
}
