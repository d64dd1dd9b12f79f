package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ShareFunctionBean2, as the server's JSON sends it.
 */
public class ShareFunctionBean2 implements Serializable {
    public String shareFunctioTitle;
    public String shareFunctioImg;
    private String title;

    public String getTitle() {
        return title;
    }
}
