package com.galvovex.wuzhou.adv.bean;

import java.io.Serializable;

/**
 * FloatingAdvBean, as the server's JSON sends it.
 */
public class FloatingAdvBean implements Serializable {
    private boolean start;

    public boolean isStart() {
        return start;
    }
}
