package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * UploadEnCodingResponse, as the server's JSON sends it.
 */
public class UploadEnCodingResponse implements Serializable {

}
