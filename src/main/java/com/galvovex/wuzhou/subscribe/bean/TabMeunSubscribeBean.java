package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;

/**
 * TabMeunSubscribeBean, as the server's JSON sends it.
 */
public class TabMeunSubscribeBean implements Serializable {

}
