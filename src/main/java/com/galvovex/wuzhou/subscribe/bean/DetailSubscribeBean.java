package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;

/**
 * DetailSubscribeBean, as the server's JSON sends it.
 */
public class DetailSubscribeBean implements Serializable {

}
