package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * NewsSimpleDetail, as the server's JSON sends it.
 */
public class NewsSimpleDetail implements Serializable {
    public String title;
    public String pic1;
    public int fileID;
    public int columnID;
}
