package com.galvovex.wuzhou.political.model;

import java.io.Serializable;

/**
 * PoliticalColumnsResponse, as the server's JSON sends it.
 */
public class PoliticalColumnsResponse implements Serializable {

}
