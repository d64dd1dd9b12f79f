package cn.talrolor.city;

/**
 * A page that shows news columns; the home column pager is one.
 */
public interface NewsView {
}
