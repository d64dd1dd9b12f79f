/*
 * Parses a JSON array of tags into a list of ClassTagBean, whose public fields hold one tag's
 * parent, name, picture and ids plus the follow and selection flags used by the tag picker.
 */
package com.galvovex.wuzhou.classTag.bean;


import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ClassTagBean implements Serializable {

    public int tagParentID;// 父级标签ID
    public String tagName;//标签名称
    public String tagPic;//标签图片
    public String createTime;
    public int cid;
    public int id;
    public int labelID;
    public boolean isFollow;//是否被关注
    public boolean isSelect;//是否正在被选中
    /**
     * A parse error is printed and swallowed, and the empty list created beforehand is returned.
     */
    public static List<ClassTagBean> jsonDataArticleList(String jsonData) {
        List<ClassTagBean> result = new ArrayList<>();
        try {
            Gson gsonHelper = new Gson();
            Type type = new TypeToken<List<ClassTagBean>>() {
            }.getType();
            result = gsonHelper.fromJson(jsonData, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
