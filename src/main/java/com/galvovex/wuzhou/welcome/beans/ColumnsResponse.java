package com.galvovex.wuzhou.welcome.beans;

import com.galvovex.wuzhou.bean.NewColumn;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ColumnsResponse, as the server's JSON sends it.
 */
public class ColumnsResponse implements Serializable {
    public ArrayList<NewColumn> columns;
    public String serviceOrLocalData;
    public String closeApp;
    public NewColumn column;

    /**
     * Parses one ColumnsResponse from the server's JSON; null when the text is not one.
     */
    public static ColumnsResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of ColumnsResponse's ChannelBean list, as the server sends it. */
    public static class ChannelBean implements Serializable {
        public int type;
        public String name;
        public int id;
    }

    /** One entry of ColumnsResponse's ColumnsBean list, as the server sends it. */
    public static class ColumnsBean implements Serializable {
        private List columns;
        private String fullColumn;
        private String description;

        public List getColumns() {
            return columns;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public String getDescription() {
            return description;
        }
    }
}
