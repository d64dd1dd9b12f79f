/*
 * Holds an advertisement response that Gson parses from JSON: a message, a success flag and a list
 * of ListBean entries, each of which holds one ad's fields. objectFromData parses the whole
 * wrapper object, and jsonDataList parses a bare JSON array straight into ListBean entries. Both
 * catch parse errors and print the stack trace instead of throwing. The outer class and ListBean
 * implement Serializable, so a parsed response can go through Java serialization as long as its
 * list does too.
 */
package com.galvovex.wuzhou.adv.bean;


import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ColumenAdvBean implements Serializable {

    /**
     * Top-level fields filled by objectFromData; any key missing from the JSON leaves its field
     * null, including the Boolean success flag.
     */
    private String msg;
    private Boolean success;
    /**
     * Gson fills this from a JSON array of entry objects under the key list.
     */
    private List<ListBean> list;

    /**
     * JSON 转 List<ListBean>
     *
     * @param json json str
     */
    public static List<ColumenAdvBean.ListBean> jsonDataList(String json) {
        // Expects a bare JSON array of entries, not the wrapper object. For example, [{"advID":3}]
        // gives one ListBean with advID 3, displayLocation 0 and every other field null. Malformed
        // input is printed and yields an empty list, but Gson returns null for a null or empty
        // string, so callers can still receive null.
        List<ColumenAdvBean.ListBean> beanList;
        try {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds ListBean objects rather than maps.
            Type type = new TypeToken<List<ColumenAdvBean.ListBean>>() {}.getType();
            beanList = new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            beanList = new ArrayList<>();
        }
        return beanList;
    }

    /**
     * Parses the whole wrapper object with a fresh Gson on each call. Malformed JSON is printed
     * and null is returned, so callers must check for null before using the bean.
     */
    public static ColumenAdvBean objectFromData(String str) {
        ColumenAdvBean bean = null;
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(str, ColumenAdvBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * One ad entry. Its boxed Integer fields stay null when the JSON omits them, so unboxing one
     * without a check can throw. startTime and endTime are kept as the strings received, with no
     * parsing.
     */
    public static class ListBean implements Serializable{
        /**
         * The only primitive field, and the only public one: it becomes 0 when absent and has no
         * accessor, so callers read it directly.
         */
        public int displayLocation;
        private Integer advID;
        private String imgUrl;
        private String title;
        private String contentUrl;
        private Integer type;
        private String startTime;
        private String endTime;
        private Integer sizeScale;
        private Integer isShowTitle;
        private Integer style;
        private Integer videoLoopPlayMode;
        private Integer pageTime;
        private Integer adTopicType;
        private String adTopicIDs;
        private String adSubscript;
        private Integer adLinkType;
        private Integer articleLinkID;
        private Integer adArticleType;
        private Integer articleID;

        public Integer getAdArticleType() {
            return adArticleType;
        }

        public Integer getAdLinkType() {
            return adLinkType;
        }

        public String getAdSubscript() {
            return adSubscript;
        }

        public String getAdTopicIDs() {
            return adTopicIDs;
        }

        public Integer getAdTopicType() {
            return adTopicType;
        }

        public Integer getArticleID() {
            return articleID;
        }

        public Integer getArticleLinkID() {
            return articleLinkID;
        }

        public void setAdArticleType(Integer adArticleType) {
            this.adArticleType = adArticleType;
        }

        public void setAdLinkType(Integer adLinkType) {
            this.adLinkType = adLinkType;
        }

        public void setAdSubscript(String adSubscript) {
            this.adSubscript = adSubscript;
        }

        public void setAdTopicIDs(String adTopicIDs) {
            this.adTopicIDs = adTopicIDs;
        }

        public void setAdTopicType(Integer adTopicType) {
            this.adTopicType = adTopicType;
        }

        public void setArticleID(Integer articleID) {
            this.articleID = articleID;
        }

        public void setArticleLinkID(Integer articleLinkID) {
            this.articleLinkID = articleLinkID;
        }

        public Integer getPageTime() {
            return pageTime;
        }

        public void setPageTime(Integer pageTime) {
            this.pageTime = pageTime;
        }

        public Integer getVideoLoopPlayMode() {
            return videoLoopPlayMode;
        }

        public void setVideoLoopPlayMode(Integer videoLoopPlayMode) {
            this.videoLoopPlayMode = videoLoopPlayMode;
        }

        public Integer getAdvID() {
            return advID;
        }

        public void setAdvID(Integer advID) {
            this.advID = advID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Integer getSizeScale() {
            return sizeScale;
        }

        public void setSizeScale(Integer sizeScale) {
            this.sizeScale = sizeScale;
        }

        public Integer getIsShowTitle() {
            return isShowTitle;
        }

        public void setIsShowTitle(Integer isShowTitle) {
            this.isShowTitle = isShowTitle;
        }

        public Integer getStyle() {
            return style;
        }

        public void setStyle(Integer style) {
            this.style = style;
        }
    }
}
