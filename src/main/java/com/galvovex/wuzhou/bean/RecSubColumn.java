package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * RecSubColumn, as the server's JSON sends it.
 */
public class RecSubColumn implements Serializable {
    public String RecSubsPhaseInfoBean;

    /** One entry of RecSubColumn's RecSubsPhaseInfoBean list, as the server sends it. */
    public static class RecSubsPhaseInfoBean implements Serializable {
    }

    /** One entry of RecSubColumn's RecSubsPhaseInfoBeanBean list, as the server sends it. */
    public static class RecSubsPhaseInfoBeanBean implements Serializable {
        // TODO objectFromData(String)
    }
}
