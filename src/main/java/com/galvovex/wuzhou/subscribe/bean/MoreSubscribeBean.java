package com.galvovex.wuzhou.subscribe.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/**
 * MoreSubscribeBean, as the server's JSON sends it: the subscription sorts, each with its
 * columns, and the columns of the current sort.
 */
public class MoreSubscribeBean implements Serializable {
    private boolean success;
    private List<SortSubColsBean> sortSubCols;
    private List<SubColsBean> subCols;

    public boolean isSuccess() {
        return success;
    }

    public List<SortSubColsBean> getSortSubCols() {
        return sortSubCols;
    }

    public List<SubColsBean> getSubCols() {
        return subCols;
    }

    /**
     * Parses one MoreSubscribeBean from the server's JSON; null when the text is not one.
     */
    public static MoreSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MoreSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One subscription sort: the sort's own column and the columns under it. */
    public static class SortSubColsBean implements Serializable {
        private SubColsBean sortSubColum;
        private List<SubColsBean> subCols;

        public SubColsBean getSortSubColum() {
            return sortSubColum;
        }

        public List<SubColsBean> getSubCols() {
            return subCols;
        }
    }

    /** One column that can be subscribed to, with the reader's subscription state. */
    public static class SubColsBean implements Serializable {
        private int columnID;
        private String imgUrl;
        private String columnName;
        private String description;
        private boolean isSubscribed;
        private String columnStyle;
        private String isUserSubscribe;
        private String userID;

        public int getColumnID() {
            return columnID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getIsUserSubscribe() {
            return isUserSubscribe;
        }

        public String getUserID() {
            return userID;
        }
    }
}
