/*
 * Serializable carrier for one boolean flag and a parentCid string. The flag is set in the
 * constructor and can be changed through setStart or setVs, which both write the same field.
 */
package com.galvovex.wuzhou.adv.bean;

import java.io.Serializable;

public class NoOneFloatingAdvBean implements Serializable {
    boolean isVs;
    String parentCid;

    public NoOneFloatingAdvBean(boolean isVs) {
        this.isVs = isVs;
    }

    public String getParentCid() {
        return parentCid;
    }

    public boolean isVs() {
        return isVs;
    }

    public void setParentCid(String parentCid) {
        this.parentCid = parentCid;
    }

    public void setStart(boolean isVs) {
        this.isVs = isVs;
    }

    public void setVs(boolean isVs) {
        this.isVs = isVs;
    }
}
