package com.galvovex.wuzhou.activites.bean;

import java.io.Serializable;

/**
 * SportDetailBean, as the server's JSON sends it.
 */
public class SportDetailBean implements Serializable {
    // TODO objectFromData(String)
}
