package cn.talrolor.city;

/**
 * A page that hosts the column pages; the home column pager is one.
 */
public interface PageListener {
}
