/*
 * Serializable set of values gathered for submitting a piece of work. It holds the title and
 * content, draft and save flags, cover image choices with up to three pictures, remote and local
 * video paths, the chosen tags keyed by id, and a linked topic or vote id with its name.
 */
package com.galvovex.wuzhou.creation.beans;

import java.io.Serializable;
import java.util.HashMap;

public class CreationSubmitBean implements Serializable {//请求提交数据
    public boolean saveFlag;
    public String title;
    public String content;
    public int bigPic;
    public String sign;
    public int aid;
    public int isDarft;
    public String videoHttpPath;//视频地址
    public String videoPicHttpPath;//视频图片地址
    public String videoFilePath;//视频路径
    public String videoPicPath;//视频图片路径
    public int isThreeArticleImg;
    public String pic1;
    public String pic2;
    public String pic3;
    public int titleImageType;
    public boolean isVideoArticle;
    public HashMap<Integer, String> currentLabelID;//当前标签
    public long topicID;//关联专题id
    public long linkID;//关联投票，问政 id
    public String topicName;//关联专题标题，或者关联投票、关联问政
}
