package cn.talrolor.city;

/**
 * The subscription home's list: takes the recommended subscription columns as the reply's JSON.
 */
public interface SubListView {
    void getRecSubColumns(String result);
}
