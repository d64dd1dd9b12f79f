/*
 * Holds the server's column classification as Gson parses it: a list of classified columns, each
 * with its own sub-columns, and one column the reply is about. Static helpers convert between
 * these beans and NewColumn. They copy the id, name and hidden flag and, for ColumnBean, also the
 * access type, allowed user groups and keyword. Every other field is lost in a conversion.
 */
package com.galvovex.wuzhou.welcome.beans;

import com.galvovex.wuzhou.bean.NewColumn;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/**
 * ColumnClassifyResponse, as the server's JSON sends it.
 */
public class ColumnClassifyResponse implements Serializable {
    private List<ColumnsBean> columns;
    private ColumnBean column;

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public ColumnBean getColumn() {
        return column;
    }

    /**
     * Parses the column classification from the server's JSON; null when the text is not one.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        // Gson fills the fields by name, including private ones. Any parse failure is caught and
        // returns null, and Gson itself returns null for null or empty text, so callers must check
        // the result.
        try {
            return new Gson().fromJson(str, ColumnClassifyResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A column known only by its id, for opening its page.
     */
    public static NewColumn columnsBean2NewColumn(int columnId) {
        // Only the id is set; every other field keeps NewColumn's defaults.
        NewColumn column = new NewColumn();
        column.columnID = columnId;
        return column;
    }

    /** One entry of ColumnClassifyResponse's ColumnsBean list, as the server sends it. */
    public static class ColumnsBean implements Serializable {
        private String imgUrl;
        private int columnID;
        private String columnName;
        private int isHide;
        /**
         * Each classified column carries its sub-columns as ColumnBean entries.
         */
        private List<ColumnBean> columns;
        private String columnStyle;
        private int hasSubColumn;
        private int topCount;
        private String keyword;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getIsHide() {
            return isHide;
        }

        public List<ColumnBean> getColumns() {
            return columns;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public int getTopCount() {
            return topCount;
        }

        public String getKeyword() {
            return keyword;
        }

        /**
         * The home-screen column of a classified column.
         */
        public static NewColumn ColumnsBean2NewColumn(ColumnsBean bean) {
            // A null bean gives null, not an empty column.
            if (bean == null) {
                return null;
            }
            // Only the id, name and hidden flag are copied; the image, style, keyword, counts and
            // sub-columns are not carried over.
            NewColumn column = new NewColumn();
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.isHide = bean.isHide;
            return column;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /** One column under a classified column, or the column that the reply is about. */
    public static class ColumnBean implements Serializable {
        public String imgUrl;
        public int accessType;
        public String allowUserGroupID;
        private String keyword;
        private int columnID;
        private String columnStyle;
        private String columnName;
        private String fullColumn;
        private int hasSubColumn;
        private int topCount;
        private String description;
        private int isHide;

        public String getKeyword() {
            return keyword;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public int getTopCount() {
            return topCount;
        }

        public String getDescription() {
            return description;
        }

        public int getIsHide() {
            return isHide;
        }

        /**
         * The home-screen column of a classified column.
         */
        public static NewColumn ColumnBean2NewColumn(ColumnBean bean) {
            if (bean == null) {
                return null;
            }
            // Copies six fields. Style, description, full column and counts are dropped, so
            // converting back with NewColumn2ColumnBean keeps only these six.
            NewColumn column = new NewColumn();
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.isHide = bean.isHide;
            column.accessType = bean.accessType;
            column.allowUserGroupID = bean.allowUserGroupID;
            column.keyword = bean.keyword;
            return column;
        }

        /**
         * The classified column of a home-screen column.
         */
        public static ColumnBean NewColumn2ColumnBean(NewColumn column) {
            if (column == null) {
                return null;
            }
            // Sets the same six fields that ColumnBean2NewColumn reads; the image, style,
            // description and counts stay at their defaults.
            ColumnBean bean = new ColumnBean();
            bean.columnID = column.columnID;
            bean.columnName = column.columnName;
            bean.isHide = column.isHide;
            bean.accessType = column.accessType;
            bean.allowUserGroupID = column.allowUserGroupID;
            bean.keyword = column.keyword;
            return bean;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
