package com.galvovex.wuzhou.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ListResponse, as the server's JSON sends it.
 */
public class ListResponse implements Serializable {
    public ArrayList<ColumnList> list;

    /** One entry of ListResponse's ColumnList list, as the server sends it. */
    public static class ColumnList implements Serializable {
        public ColumnBean column;
        public List<ListResponse.ColumnList> list;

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

    /** One entry of ListResponse's ListArticles list, as the server sends it. */
    public static class ListArticles implements Serializable {
    }
}
