/*
 * Holds one related-video record and turns a JSON array string into a list of such records with
 * Gson. Gson fills the public fields by name, so field names must match the JSON keys. The getters
 * and setters read and write those same fields, and getFullColumn falls back to the column name.
 */
package com.galvovex.wuzhou.smallVideo.bean;

import cn.talrolor.city.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SmallRelatedVideoBean implements Serializable {

    public String title;
    public int columnID;
    public int relOrder;
    public String fileID;
    public String pic1;
    public String pic2;
    public String pic3;
    public int linkID;
    public String relUrl;
    public int relId;
    public String source;
    public String allowUserGroupID;
    public Integer countClick;
    /**
     * Boxed so that an absent count stays null, unlike the int fields, which default to 0 when
     * their key is missing.
     */
    public int articleType;
    public int shareClosed;
    public String columnName;
    public String keyword;
    public String fullColumn;
    public int specialSubArticlsDisplayRule;
    public int tipOffType;
    public int discussClosed;
    public String author;
    public int thumbsClosed;
    public String publishTime;
    public int accessType;
    public String editor;

    public String subscript;
    public String subscriptPic;
    /**
     * 返回相关视频列表
     */
    public static List<SmallRelatedVideoBean> arraySmallRelatedBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<SmallRelatedVideoBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getColumnID() {
        return columnID;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSource() {
        return source;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setFullColumn(String fullColumn) {
        this.fullColumn = fullColumn;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRelId(int relId) {
        this.relId = relId;
    }

    public void setRelOrder(int relOrder) {
        this.relOrder = relOrder;
    }

    public void setRelUrl(String relUrl) {
        this.relUrl = relUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * Returns fullColumn unless StringUtils.isEmpty reports it empty. In that case it returns
     * columnName instead, which is itself null if never set.
     */
    public String getFullColumn() {

        if (StringUtils.isEmpty(fullColumn)) {

            return getColumnName();
        }
        return fullColumn;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getRelId() {
        return relId;
    }

    public int getRelOrder() {
        return relOrder;
    }

    public String getRelUrl() {
        return relUrl;
    }

    public String getTitle() {
        return title;
    }

}
