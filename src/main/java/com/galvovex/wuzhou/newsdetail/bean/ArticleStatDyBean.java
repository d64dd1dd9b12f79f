package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * ArticleStatDyBean, as the server's JSON sends it.
 */
public class ArticleStatDyBean implements Serializable {

}
