/*
 * Holds one article of the audio section as the server's JSON sends it, with its column, pictures,
 * video and audio links, counts, times and labels, and parses such JSON with Gson into one bean or
 * a list of them. The parse helpers never throw: bad text is printed and gives an empty list or
 * null. Most fields are read through getters; some are public, and content, bigPic, labels and
 * isSubscribed have setters.
 */
package com.galvovex.wuzhou.audio.bean;

import com.galvovex.wuzhou.videoPlayer.bean.VideoDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AudioArticleBean, as the server's JSON sends it.
 */
public class AudioArticleBean implements Serializable {
    public String columnName;
    public String title;
    private String subDegree;
    public String columnImgUrl;
    private String pic1;
    private int columnID;
    public int fileID;
    private String version;
    public String sharePic;
    private String contentUrl;
    private String videoImgUrl;
    private String videoUrl;
    private int articleType;
    private String videoImgUrlLocalPath;
    private String videoUrlLocalPath;
    private String content;
    /**
     * An int rather than a boolean; setBigPic lets code replace the parsed value.
     */
    private int bigPic;
    private String pic2;
    private String pic3;
    private int isTripleGraph;
    private int isThreeArticleImg;
    private String topicName;
    public int linkID;
    public int titleImageType;
    /**
     * Null when the JSON has no labels.
     */
    private List<labelsBean> labels;
    private String description;
    /**
     * Two separate flags, each filled from its own key: isSubscribed is read by isIsSubscribed and
     * can be set, while subscribed is read only by isSubscribed().
     */
    private boolean isSubscribed;
    private String imgUrl;
    private boolean subscribed;
    public String isUserSubscribe;
    /**
     * With no name mapping, Gson fills these public fields only from JSON keys spelled exactly as
     * the field names.
     */
    public String 直播开始时间;
    public String 直播结束时间;
    public String 活动开始时间;
    public String 活动结束时间;
    public String 投票开始时间;
    public String 投票结束时间;
    public int specialSubArticlsDisplayRule;
    private List<VideoDetailResponse.VideoEntity> videos;
    private int countClick;
    /**
     * Filled only from a key named abstractX, as no other name is mapped to it here.
     */
    private String abstractX;
    private int countDiscuss;
    private int countPraise;
    private int discussClosed;
    private String realPublishTime;
    private String publishTime;
    private String tag;
    public String recommendedPic;
    /**
     * Public and without a getter, so code reads the field directly.
     */
    public String 音频文件;
    private String audioPoster;
    private String subTitle;

    public String getColumnName() {
        return columnName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubDegree() {
        return subDegree;
    }

    public String getPic1() {
        return pic1;
    }

    public int getColumnID() {
        return columnID;
    }

    public int getFileID() {
        return fileID;
    }

    public String getVersion() {
        return version;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getVideoImgUrlLocalPath() {
        return videoImgUrlLocalPath;
    }

    public String getVideoUrlLocalPath() {
        return videoUrlLocalPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBigPic() {
        return bigPic;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public int getIsTripleGraph() {
        return isTripleGraph;
    }

    public int getIsThreeArticleImg() {
        return isThreeArticleImg;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getLinkID() {
        return linkID;
    }

    public List<labelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<labelsBean> labels) {
        this.labels = labels;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reads the isSubscribed field, not subscribed.
     */
    public boolean isIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public List<VideoDetailResponse.VideoEntity> getVideos() {
        return videos;
    }

    public int getCountClick() {
        return countClick;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public String getRealPublishTime() {
        return realPublishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTag() {
        return tag;
    }

    public String getAudioPoster() {
        return audioPoster;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Parses a JSON array of AudioArticleBean; an empty list when the text is not one.
     */
    public static ArrayList<AudioArticleBean> arrayRecSubsBeanFromData(String str) {
        // The TypeToken subclass carries the element type to Gson; with a plain ArrayList.class
        // the elements would come back as maps instead of beans.
        try {
            ArrayList<AudioArticleBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<AudioArticleBean>>() {
            }.getType());
            // Gson gives null for null or blank text, so the caller still gets an empty list.
            return list != null ? list : new ArrayList<AudioArticleBean>();
        } catch (Exception e) {
            // Malformed JSON is printed and swallowed, so the caller cannot tell bad text from an
            // empty array.
            e.printStackTrace();
            return new ArrayList<AudioArticleBean>();
        }
    }

    /**
     * Parses a JSON array of AudioArticleBean; an empty list when the text is not one.
     */
    public static ArrayList<AudioArticleBean> arrayBeanFromData(String str) {
        try {
            // Same parse and the same empty-list fallback as arrayRecSubsBeanFromData.
            ArrayList<AudioArticleBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<AudioArticleBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<AudioArticleBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AudioArticleBean>();
        }
    }

    /**
     * Parses one AudioArticleBean from the server's JSON; null when the text is not one.
     */
    public static AudioArticleBean objectFromData2(String str) {
        try {
            // Null both for text Gson reads as null and for text it cannot parse.
            return new Gson().fromJson(str, AudioArticleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of AudioArticleBean's labelsBean list, as the server sends it. */
    public static class labelsBean implements Serializable {
        /**
         * Public and without getters; filled from the keys labelID and labelName.
         */
        public int labelID;
        public String labelName;
    }
}
