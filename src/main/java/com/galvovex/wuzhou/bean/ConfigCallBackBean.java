package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ConfigCallBackBean, as the server's JSON sends it.
 */
public class ConfigCallBackBean implements Serializable {
    public String configResponse;
    public String code;
}
