package com.galvovex.wuzhou.socialHub.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * CategoryBean, as the server's JSON sends it.
 */
public class CategoryBean implements Serializable {
    public int id;
    public String name;

    /**
     * Parses a JSON array of CategoryBean; an empty list when the text is not one.
     */
    public static ArrayList<CategoryBean> arrayListFromData(String str) {
        try {
            ArrayList<CategoryBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<CategoryBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<CategoryBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<CategoryBean>();
        }
    }
}
