package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * CiticbankSignBean, as the server's JSON sends it.
 */
public class CiticbankSignBean implements Serializable {
    // TODO objectFromData(String)
}
