package cn.talrolor.city;

/**
 * The page of a subscription column's sub-columns: takes them as the reply's JSON.
 */
public interface SubColumnListener {
    void getSubColumnsView(String result);
}
