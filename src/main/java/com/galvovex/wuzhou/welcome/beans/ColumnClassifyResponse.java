package com.galvovex.wuzhou.welcome.beans;

import java.io.Serializable;
import java.util.List;

/**
 * ColumnClassifyResponse, as the server's JSON sends it.
 */
public class ColumnClassifyResponse implements Serializable {
    public String ColumnsBean;
    public String ColumnBean;
    private List columns;
    private String column;

    public List getColumns() {
        return columns;
    }

    public String getColumn() {
        return column;
    }
    // TODO objectFromData(String) columnsBean2NewColumn(int)

    /** One entry of ColumnClassifyResponse's ColumnBean list, as the server sends it. */
    public static class ColumnBean implements Serializable {
    }

    /** One entry of ColumnClassifyResponse's ColumnsBean list, as the server sends it. */
    public static class ColumnsBean implements Serializable {
    }
}
