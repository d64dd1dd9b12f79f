package com.galvovex.wuzhou.bean;

import android.app.Dialog;
import java.io.Serializable;
import java.util.HashMap;

/**
 * A function of an article's share sheet (praise, collect, report ...), with the dialog that shows it.
 */
public class ShareFunctionBean implements Serializable {
    private Dialog dialog;
    public String shareFunctioTitle;
    public int shareFunctioImg;
    private HashMap<String, String> itemMap;
    public int position;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public HashMap<String, String> getItemMap() {
        return itemMap;
    }

    /**
     * A function of the share sheet: its icon and name, and the list item it acts on.
     */
    public ShareFunctionBean(int shareFunctioImg, String shareFunctioTitle, int position, HashMap<String, String> itemMap) {
        this.shareFunctioImg = shareFunctioImg;
        this.shareFunctioTitle = shareFunctioTitle;
        this.position = position;
        this.itemMap = itemMap;
    }
}
