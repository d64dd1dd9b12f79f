package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;

/**
 * RecSubscribeBean, as the server's JSON sends it.
 */
public class RecSubscribeBean implements Serializable {

}
