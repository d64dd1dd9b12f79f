/*
 * Topic id and title read from JSON. objectFromData2 tries Gson first and falls back to fastjson
 * if Gson throws. If both parsers throw, it returns an empty bean with id 0 and a null title.
 */
package com.galvovex.wuzhou.creation.beans;


import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

public class CreationConfigBean {
   public int topicID;
   public String topicTitle;
    public static CreationConfigBean objectFromData2(String str) {
        CreationConfigBean result = null;
        try {
            Gson parser = new Gson();
            result = parser.fromJson(str, CreationConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();

            // 使用fastjson 解析
            try {
                result = JSON.parseObject(str, CreationConfigBean.class);
            } catch (Exception e2) {
                e2.printStackTrace();
                result = new CreationConfigBean();
            }
        }
        return result;
    }
}
