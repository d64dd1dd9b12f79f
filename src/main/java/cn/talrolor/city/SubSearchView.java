package cn.talrolor.city;

/**
 * A page that lists the subscription columns found by a search; the result is the reply's JSON.
 */
public interface SubSearchView {
    void searchSubColumnsView(String result);
}
