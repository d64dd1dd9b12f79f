package com.galvovex.wuzhou.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * RecSubColumn, as the server's JSON sends it.
 */
public class RecSubColumn implements Serializable {

    /** One entry of RecSubColumn's RecSubsPhaseInfoBean list, as the server sends it. */
    public static class RecSubsPhaseInfoBean implements Serializable {

        /**
         * Parses one RecSubsPhaseInfoBean from the server's JSON; null when the text is not one.
         */
        public static RecSubsPhaseInfoBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, RecSubsPhaseInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
