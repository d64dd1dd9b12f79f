package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * Column, as the server's JSON sends it.
 */
public class Column implements Serializable {
    public int columnId;
    public ColumnNameBean columnName;
    public String keyword;
    public String showColRead;
    public String showColPubTime;
    private String fullNodeName;
    public int parentID;
    public int accessType;
    public String allowUserGroupID;
    public int tipOffType;
    public String columnStyle;
    public HasSubColumnBean hasSubColumn;
    public TopCountBean topCount;
    public String imgUrl;
    public String description;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public ColumnNameBean getColumnName() {
        return columnName;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    /**     * The Column that the detail and list screens take for a column of the home screen.     */    public static Column NewColumn2ColumnBean(NewColumn newColumn) {        if (newColumn == null) {            return null;        }        Column column = new Column();        column.columnId = newColumn.columnID;        column.columnName = newColumn.columnName;        column.fullNodeName = newColumn.fullColumn;        column.keyword = newColumn.keyword;        column.accessType = newColumn.accessType;        column.allowUserGroupID = newColumn.allowUserGroupID;        column.tipOffType = newColumn.tipOffType;        column.columnStyle = newColumn.columnStyle;        column.hasSubColumn = newColumn.hasSubColumn;        column.topCount = newColumn.topCount;        column.imgUrl = newColumn.imgUrl;        column.description = newColumn.description;        column.showColRead = newColumn.showColRead;        column.showColPubTime = newColumn.showColPubTime;        return column;    }

    /** One entry of Column's AccessTypeBean list, as the server sends it. */
    public static class AccessTypeBean implements Serializable {
    }

    /** One entry of Column's ColumnNameBean list, as the server sends it. */
    public static class ColumnNameBean implements Serializable {
    }

    /** One entry of Column's HasSubColumnBean list, as the server sends it. */
    public static class HasSubColumnBean implements Serializable {
    }

    /** One entry of Column's TopCountBean list, as the server sends it. */
    public static class TopCountBean implements Serializable {
    }

    /** One entry of Column's ImgUrlBean list, as the server sends it. */
    public static class ImgUrlBean implements Serializable {
    }

    /** One entry of Column's DescriptionBean list, as the server sends it. */
    public static class DescriptionBean implements Serializable {
    }
}
