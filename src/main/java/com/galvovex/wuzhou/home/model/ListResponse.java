package com.galvovex.wuzhou.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ListResponse, as the server's JSON sends it.
 */
public class ListResponse implements Serializable {
    public ArrayList<ColumnList> list;

    /** One entry of ListResponse's ColumnList list, as the server sends it. */
    public static class ColumnList implements Serializable {
        public ColumnBean column;
        public ArrayList<ListResponse.ListArticles> list;

        /** One entry of ColumnList's ColumnBean list, as the server sends it. */
        public static class ColumnBean implements Serializable {
            public int isHide;
            public String columnName;
            public String description;
            public String keyword;
            public String imgUrl;
            public int columnID;
        }
    }

    /** One article listed under a column, with the fields that open its page. */
    public static class ListArticles implements Serializable {
        public int fileID;
        public int columnID;
        public String title;
        public int articleType;
        public String contentUrl;
        public String version;
        public String sharePic;
        public String pic1;
    }
}
