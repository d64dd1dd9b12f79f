package com.galvovex.wuzhou.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * ActivitesListBean, as the server's JSON sends it.
 */
public class ActivitesListBean implements Serializable {
    public int fileID;
    public String title;
    /** When the activity starts, "yyyy-MM-dd HH:mm:ss". */
    public String startTime;

    /**
     * Parses a JSON array of ActivitesListBean; an empty list when the text is not one.
     */
    public static ArrayList<ActivitesListBean> arrayListFromData(String str) {
        try {
            ArrayList<ActivitesListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<ActivitesListBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<ActivitesListBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ActivitesListBean>();
        }
    }
}
