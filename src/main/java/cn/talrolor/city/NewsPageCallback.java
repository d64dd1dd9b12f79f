package cn.talrolor.city;

/**
 * A host of news column pages; the home column pager is one.
 */
public interface NewsPageCallback {
}
