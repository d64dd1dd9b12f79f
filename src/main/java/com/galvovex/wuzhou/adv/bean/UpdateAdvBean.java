/*
 * Serializable carrier for a single boolean flag, set in the constructor and rewritable through
 * setStart or setVs, which both write it.
 */
package com.galvovex.wuzhou.adv.bean;

import java.io.Serializable;

public class UpdateAdvBean implements Serializable{
    boolean  isVs;

    public UpdateAdvBean(boolean isVs) {
        this.isVs = isVs;
    }

    public boolean isVs() {
        return isVs;
    }

    public void setStart(boolean isVs) {
        this.isVs = isVs;
    }

    public void setVs(boolean isVs) {
        this.isVs = isVs;
    }
}
