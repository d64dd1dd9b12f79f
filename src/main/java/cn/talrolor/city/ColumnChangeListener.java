package cn.talrolor.city;

/**
 * A screen that shows a column's sub-columns. It is handed the server's sub-column reply as JSON
 * text and builds its tabs or grid from it.
 */
public interface ColumnChangeListener {

    void getSunColumnsX(String json);
}
