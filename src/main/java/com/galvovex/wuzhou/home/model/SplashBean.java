package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * SplashBean, as the server's JSON sends it.
 */
public class SplashBean implements Serializable {

}
