package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ShareFunctionBean, as the server's JSON sends it.
 */
public class ShareFunctionBean implements Serializable {
    private Dialog dialog;
    public String shareFunctioTitle;
    public int shareFunctioImg;
    private String itemMap;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getItemMap() {
        return itemMap;
    }

    /** One entry of ShareFunctionBean's Dialog list, as the server sends it. */
    public static class Dialog implements Serializable {
        // TODO dismiss()
    }
}
