package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;

/**
 * MySubscribeBean, as the server's JSON sends it.
 */
public class MySubscribeBean implements Serializable {

}
