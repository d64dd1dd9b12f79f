package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * NewsSpecialDataResponse, as the server's JSON sends it.
 */
public class NewsSpecialDataResponse implements Serializable {

}
