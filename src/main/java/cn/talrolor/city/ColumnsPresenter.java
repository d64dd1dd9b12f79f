package cn.talrolor.city;

/**
 * A presenter that loads a page's columns and names the cache entry that the page keeps them under.
 */
public interface ColumnsPresenter extends BasePresenter {

    /**
     * The cache key of the page's column list for the given defaultShow of its column.
     */
    String getColumnsCacheKey(int defaultShow);
}
