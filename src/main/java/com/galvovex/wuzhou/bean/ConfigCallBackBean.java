package com.galvovex.wuzhou.bean;

import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import java.io.Serializable;

/**
 * ConfigCallBackBean, as the server's JSON sends it.
 */
public class ConfigCallBackBean implements Serializable {
    public ConfigResponse configResponse;
    public String code;
}
