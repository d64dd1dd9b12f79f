package com.galvovex.wuzhou.welcome.beans;

import com.galvovex.wuzhou.bean.NewColumn;
import com.google.gson.Gson;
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

    /**
     * Parses the column classification from the server's JSON; null when the text is not one.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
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
        NewColumn column = new NewColumn();
        column.columnID = columnId;
        return column;
    }

    /** One entry of ColumnClassifyResponse's ColumnsBean list, as the server sends it. */
    public static class ColumnsBean implements Serializable {
        private boolean columnID;
        private String columnName;
        private int isHide;

        public boolean getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public int getIsHide() {
            return isHide;
        }
        // TODO size() get(int)
    }

    /** One entry of ColumnClassifyResponse's ColumnsBeanBean list, as the server sends it. */
    public static class ColumnsBeanBean implements Serializable {
        // TODO ColumnsBean2NewColumn(ColumnsBean)
    }

    /** One entry of ColumnClassifyResponse's ColumnBeanBean list, as the server sends it. */
    public static class ColumnBeanBean implements Serializable {
        // TODO NewColumn2ColumnBean(NewColumn) ColumnBean2NewColumn(ColumnBean)
    }

    /** One entry of ColumnClassifyResponse's ColumnBean list, as the server sends it. */
    public static class ColumnBean implements Serializable {
        public int accessType;
        public String allowUserGroupID;
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
