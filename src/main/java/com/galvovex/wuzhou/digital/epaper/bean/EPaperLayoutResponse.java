package com.galvovex.wuzhou.digital.epaper.bean;

import java.io.Serializable;

/**
 * EPaperLayoutResponse, as the server's JSON sends it.
 */
public class EPaperLayoutResponse implements Serializable {

}
