package com.galvovex.wuzhou.home.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * CiticbankSignBean, as the server's JSON sends it.
 */
public class CiticbankSignBean implements Serializable {

    /**
     * Parses one CiticbankSignBean from the server's JSON; null when the text is not one.
     */
    public static CiticbankSignBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CiticbankSignBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
