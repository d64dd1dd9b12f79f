package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * A function of the share sheet: its icon, its name and the title of what it acts on.
 */
public class ShareFunctionBean2 implements Serializable {
    public String shareFunctioTitle;
    public int shareFunctioImg;
    private String title;

    public String getTitle() {
        return title;
    }

    public ShareFunctionBean2(int shareFunctioImg, String shareFunctioTitle, String title) {
        this.shareFunctioImg = shareFunctioImg;
        this.shareFunctioTitle = shareFunctioTitle;
        this.title = title;
    }
}
