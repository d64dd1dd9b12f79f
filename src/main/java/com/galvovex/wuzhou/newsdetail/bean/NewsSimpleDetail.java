package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * NewsSimpleDetail, as the server's JSON sends it.
 */
public class NewsSimpleDetail implements Serializable {
    public TitleBean title;
    public String pic1;
    public int fileID;
    public ColumnIDBean columnID;

    /** One entry of NewsSimpleDetail's TitleBean list, as the server sends it. */
    public static class TitleBean implements Serializable {
    }

    /** One entry of NewsSimpleDetail's ColumnIDBean list, as the server sends it. */
    public static class ColumnIDBean implements Serializable {
    }
}
