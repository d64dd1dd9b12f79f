package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ServiceBean, as the server's JSON sends it.
 */
public class ServiceBean implements Serializable {

}
