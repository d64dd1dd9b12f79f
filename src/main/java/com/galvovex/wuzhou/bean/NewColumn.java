package com.galvovex.wuzhou.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A column of the home screen, as the server's column list gives it.
 */
public class NewColumn implements Serializable {
    public int colSubType;
    public int linkAppType;
    public String linkmpUserName;
    public String linkmpPath;
    public String linkappAndroidpkg;
    public String colSubRelID;
    public String version;
    private List<NewColumn.myTagsBean> myTags;
    public String columnName;
    public int columnID;
    public int defaultSwitchPostion;
    public int fixedPosition;
    public String keyword;
    public String fullColumn;
    public int accessType;
    public String allowUserGroupID;
    public int topCount;
    public String columnStyle;
    public int isHide;
    public int columnProperty;
    public String imgUrl;
    public String description;
    public int isShowRaw;
    public int hasSubColumn;
    public String colLifeBg;
    public String linkUrl;
    public int tipOffType;
    public String colNaviType;
    public String imgUrlUncheck;
    public String channelType;
    public String subColumnAlign;
    public int columnShowStyle;
    public int videoType;
    private String liveAddress;
    public String switchStyle;
    public int politicsType;
    /** The topic page's layout; -1 when the server names none, which its readers take as 2. */
    private int topicDetailType = -1;
    public int defaultShow;
    private boolean columnUnfoldStyle;
    public String leftSlideFixed;
    public int labelID;
    public ArrayList<showPaperBean> showPaper;
    public String showColRead;
    public String showColPubTime;
    public String contributeJumpType;
    public String contributeJumpValue;
    public String customColumnName;

    public List<NewColumn.myTagsBean> getMyTags() {
        return myTags;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getFullColumn() {
        return fullColumn;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getTipOffType() {
        return tipOffType;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public int getTopicDetailType() {
        return topicDetailType;
    }

    public boolean isColumnUnfoldStyle() {
        return columnUnfoldStyle;
    }

    /**
     * Parses one NewColumn from the server's JSON; null when the text is not one.
     */
    public static NewColumn objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewColumn.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of NewColumn's showPaperBean list, as the server sends it. */
    public static class showPaperBean implements Serializable {
    }

    /** One entry of NewColumn's myTagsBean list, as the server sends it. */
    public static class myTagsBean implements Serializable {
        public String tagName;
        public int labelID;
        public String tagPic;
    }

    /** One entry of NewColumn's AccessTypeBean list, as the server sends it. */
    public static class AccessTypeBean implements Serializable {
    }

    /** One entry of NewColumn's IsHideBean list, as the server sends it. */
    public static class IsHideBean implements Serializable {
    }

    /** One entry of NewColumn's PoliticsTypeBean list, as the server sends it. */
    public static class PoliticsTypeBean implements Serializable {
    }
}
