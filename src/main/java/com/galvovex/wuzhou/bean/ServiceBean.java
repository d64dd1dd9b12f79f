/*
 * Describes a services reply from the server, where ServiceBean itself carries no fields and its
 * nested ColumnsBeanX is one column with many of NewColumn's field names plus a list of
 * ColumnsBean sub-columns. The sub-columns repeat those settings, but in boxed types. Both levels
 * are Serializable, so they can be put into a Bundle or Intent extra.
 */
package com.galvovex.wuzhou.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ServiceBean, as the server's JSON sends it.
 */
public class ServiceBean implements Serializable {

    /** One entry of ServiceBean's ColumnsBeanX list, as the server sends it. */
    public static class ColumnsBeanX implements Serializable {
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String description;
        public String imgUrl;
        public String linkUrl;
        public String channelType;
        public String keyword;
        public int isHide;
        public int topCount;
        public int hasSubColumn;
        public int colSubType;
        public int linkAppType;
        public String linkmpUserName;
        public String linkmpPath;
        public int politicsType;
        public String linkappAndroidpkg;
        /**
         * Uses NewColumn's showPaperBean type, so the same entries can be read whether they come
         * through this bean or through NewColumn.
         */
        public ArrayList<NewColumn.showPaperBean> showPaper;
        public int videoType;
        public String colSubRelID;
        public int accessType;
        public String allowUserGroupID;
        public int defaultSwitchPostion;
        /**
         * Starts as an empty list, so a bean whose columns were never set gives an empty list
         * rather than null.
         */
        public List<ColumnsBean> columns = new ArrayList<>();

        /** One sub-column of a ColumnsBeanX, as the server sends it. */
        public static class ColumnsBean implements Serializable {
            /**
             * Numbers here are Integer rather than int, so a field left unset stays null and can
             * be told from 0; unboxing one of them into an int throws NullPointerException when it
             * is null.
             */
            public Integer columnID;
            public String columnName;
            public String columnStyle;
            public String description;
            public String imgUrl;
            public String linkUrl;
            public String channelType;
            public String keyword;
            public Integer isHide;
            public Integer topCount;
            public Integer hasSubColumn;
            public Integer colSubType;
            public Integer linkAppType;
            public String linkmpUserName;
            public String linkmpPath;
            public Integer politicsType;
            public String linkappAndroidpkg;
            public ArrayList<NewColumn.showPaperBean> showPaper;
            public Integer videoType;
            public String colSubRelID;
            public Integer accessType;
            public String allowUserGroupID;
        }
    }
}
