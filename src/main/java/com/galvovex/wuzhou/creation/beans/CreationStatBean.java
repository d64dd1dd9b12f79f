/*
 * Creator statistics, with running totals in totlize and daily figures in daylize, read from JSON
 * by objectFromData2. The method turns escaped slashes into plain ones, tries Gson, and falls back
 * to fastjson on any exception. If both parsers fail, it returns an empty bean whose two parts are
 * null.
 */
package com.galvovex.wuzhou.creation.beans;


import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import com.google.gson.Gson;

public class CreationStatBean implements Serializable {
    public totlizeBean totlize;
    public daylizeBean daylize;

    public static CreationStatBean objectFromData2(String str) {
        CreationStatBean result = null;
        try {
            // The regex matches a backslash followed by a slash, so "a\/b" becomes "a/b". Because
            // str is reassigned, the fastjson fallback also gets the unescaped text.
            str =str.replaceAll("\\\\/","/");
            Gson parser = new Gson();
            result = parser.fromJson(str, CreationStatBean.class);
        } catch (Exception e) {
            e.printStackTrace();

            // 使用fastjson 解析
            try {

                result = JSON.parseObject(str, CreationStatBean.class);

            } catch (Exception e2) {
                e2.printStackTrace();
                // Callers must allow for null totlize and daylize when both parsers have failed.
                result = new CreationStatBean();
            }
        }
        return result;
    }

    /**
     * Non-static inner classes, so every instance is tied to an enclosing CreationStatBean.
     */
    public class totlizeBean implements Serializable {
        public long postNum;//投稿总数
        public long discussNum;//评论总数
        public long readNum;//阅读总数
        public long followNum;//关注总数
        public long fansNum;//粉丝总数
        public long getPraiseNum;//总获赞
        public long contributeNum;//贡献值
        public String contributeTime;//贡献时间
        public long contributePraiseNum;//贡献获赞


    }

    //创作管理数据
    public class daylizeBean implements Serializable {
        /**
         * The day figures keep separate fields for totals and for counts of events, for example
         * readCount next to readNum.
         */
        public long contributePraiseNum;//点赞(总)
        public long discussCount;//评论(总)
        public long discussNum;//评论(次数)
        public long praiseCount;
        public long readCount;//阅读(总)
        public long readNum;//阅读(次数)
    }
}
