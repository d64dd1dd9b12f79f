package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * TipOffClassBean, as the server's JSON sends it.
 */
public class TipOffClassBean implements Serializable {
    public int id;
    public String name;
}
