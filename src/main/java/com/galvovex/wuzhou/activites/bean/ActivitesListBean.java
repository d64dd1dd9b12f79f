package com.galvovex.wuzhou.activites.bean;

import java.io.Serializable;

/**
 * ActivitesListBean, as the server's JSON sends it.
 */
public class ActivitesListBean implements Serializable {
    // TODO arrayListFromData(String)
}
