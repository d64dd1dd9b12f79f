/*
 * Carries a column's data as mostly public fields, with a few getters and setters.
 * NewColumn2ColumnBean builds one from a NewColumn by copying fields across, taking columnId from
 * columnID and fullNodeName from fullColumn. Since it is Serializable, a whole Column can be put
 * in a Bundle or an Intent extra.
 */
package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * A column as the detail and list screens take it.
 */
public class Column implements Serializable {
    public String columnType;
    public String linkUrl;
    public int columnId;
    public String columnName;
    public String keyword;
    public String showColRead;
    public String showColPubTime;
    /**
     * The only private field, so code outside this class reads it through getFullNodeName and
     * writes it with setFullNodeName; the converter sets it directly.
     */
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

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    /**
     * The Column that the detail and list screens take for a column of the home screen.
     */
    public static Column NewColumn2ColumnBean(NewColumn newColumn) {
        // A null input gives null rather than an empty Column, so callers must check the result.
        if (newColumn == null) {
            return null;
        }
        // columnType, linkUrl and parentID are not copied below and keep their defaults: null for
        // the strings, 0 for parentID.
        Column column = new Column();
        column.columnId = newColumn.columnID;
        column.columnName = newColumn.columnName;
        column.fullNodeName = newColumn.fullColumn;
        column.keyword = newColumn.keyword;
        column.accessType = newColumn.accessType;
        column.allowUserGroupID = newColumn.allowUserGroupID;
        column.tipOffType = newColumn.tipOffType;
        column.columnStyle = newColumn.columnStyle;
        column.hasSubColumn = newColumn.hasSubColumn;
        column.topCount = newColumn.topCount;
        column.imgUrl = newColumn.imgUrl;
        column.description = newColumn.description;
        column.showColRead = newColumn.showColRead;
        column.showColPubTime = newColumn.showColPubTime;
        return column;
    }

    /** One entry of Column's AccessTypeBean list, as the server sends it. */
    public static class AccessTypeBean implements Serializable {
    }

    /**
     * Writes the imgUrl field, despite the setter's longer name.
     */
    public void setColumnImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullNodeName(String fullNodeName) {
        this.fullNodeName = fullNodeName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }
}
