package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * Column, as the server's JSON sends it.
 */
public class Column implements Serializable {
    public int columnId;
    public String columnName;
    public String keyword;
    public String showColRead;
    public String showColPubTime;
    private String fullNodeName;
    public int parentID;
    public int accessType;
    public String allowUserGroupID;
    public int tipOffType;
    public String columnStyle;
    public int hasSubColumn;
    public int topCount;
    public String imgUrl;
    public String description;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }
    // TODO NewColumn2ColumnBean(NewColumn)
}
