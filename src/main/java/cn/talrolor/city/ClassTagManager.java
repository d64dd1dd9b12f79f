package cn.talrolor.city;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;
import com.galvovex.wuzhou.classTag.view.ClassTagSelectActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's interest tags and the home screen's follow ("关注") column built from them: loads the
 * tags of a column and the user's own tags, submits a choice, keeps the last choice per column on
 * the device, and turns tags into columns and back.
 */
public class ClassTagManager {

    private static final String PREFS = "class_tags";

    private static ClassTagManager instance;

    /** The follow column whose tags are managed; null while the home columns have none. */
    public NewColumn currentColumn;

    /** The user's tags, as last loaded or chosen. */
    private ArrayList<NewColumn.myTagsBean> myTags = new ArrayList<>();

    /** The storage key that myTags belong to. */
    private String myTagsKey;

    public static synchronized ClassTagManager getInstance() {
        if (instance == null) {
            instance = new ClassTagManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ReaderApplication.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String uid() {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        return account != null ? account.getUid() + "" : "";
    }

    /** The cache key of a column's choice; per user when enabled is set. */
    private static String key(int columnID, boolean enabled) {
        return "tags_" + columnID + (enabled ? "_" + uid() : "");
    }

    /**
     * Loads the tags of a column (mine false) or the user's own tags of it (mine true); the
     * user's own tags also become getMyTags().
     */
    public void requestTags(int columnID, final ResultCallback<ArrayList<ClassTagBean>> callback, final boolean mine) {
        String path = mine ? ApiConstants.MY_COLUMN_TAGS_PATH : ApiConstants.ALL_COLUMN_TAG_PATH;
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path
                + "?sid=" + ApiUrls.buildCommonParams().get("sid") + "&cid=" + columnID + "&uid=" + uid();
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String json) {
                ArrayList<ClassTagBean> tags;
                try {
                    JSONArray list = new JSONObject(json).optJSONArray("list");
                    tags = new ArrayList<>(ClassTagBean.jsonDataArticleList(list != null ? list.toString() : "[]"));
                } catch (Exception e) {
                    callback.onFail(null);
                    return;
                }
                if (mine) {
                    setColumnTags(tags);
                }
                callback.onSuccess(tags);
            }

            @Override
            public void onFail(String error) {
                callback.onFail(null);
            }
        });
    }

    /** Submits the chosen tag ids ("3,7") of a column; the callback gets the server's message. */
    public void submitTags(int columnID, String tagSerial, final ResultCallback<String> callback) {
        String uid = uid();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SET_MY_COLUMN_TAG_PATH
                + "?sid=" + ApiUrls.buildCommonParams().get("sid") + "&cid=" + columnID + "&uid=" + uid
                + "&tagIDs=" + tagSerial;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.SET_MY_COLUMN_TAG_PATH, url, uid + columnID + tagSerial,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(String json) {
                        JSONObject reply;
                        try {
                            reply = new JSONObject(json);
                        } catch (Exception e) {
                            callback.onFail(json);
                            return;
                        }
                        if (reply.optBoolean("success")) {
                            callback.onSuccess(reply.optString("msg"));
                        } else {
                            callback.onFail(reply.optString("msg"));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onFail(error);
                    }
                });
    }

    /** The choice saved for a column, or null when there is none. */
    public ArrayList<ClassTagBean> getCachedTags(int columnID, boolean enabled) {
        String json = prefs().getString(key(columnID, enabled), null);
        return json == null ? null : new ArrayList<>(JSON.parseArray(json, ClassTagBean.class));
    }

    public void saveTags(int columnID, boolean enabled, String json) {
        prefs().edit().putString(key(columnID, enabled), json).apply();
    }

    public void markShown(boolean enabled) {
        prefs().edit().putBoolean("shown" + (enabled ? "_" + uid() : ""), true).apply();
    }

    public ArrayList<NewColumn.myTagsBean> getMyTags() {
        String k = "my_" + key(0, AppFlags.tagsPerUser);
        String json = prefs().getString(k, null);
        if (!k.equals(myTagsKey)) {
            myTags = new ArrayList<>();
            myTagsKey = k;
        }
        if (myTags.isEmpty() && json != null) {
            myTags = new ArrayList<>(JSON.parseArray(json, NewColumn.myTagsBean.class));
        }
        return myTags;
    }

    /** The chosen tags become the user's tags and those of the follow column. */
    public void setColumnTags(ArrayList<ClassTagBean> tags) {
        ArrayList<NewColumn.myTagsBean> list = new ArrayList<>();
        for (ClassTagBean tag : tags) {
            list.add(toMyTagsBean(tag));
        }
        myTags = list;
        myTagsKey = "my_" + key(0, AppFlags.tagsPerUser);
        if (currentColumn != null && currentColumn.getMyTags() != null) {
            currentColumn.getMyTags().clear();
            currentColumn.getMyTags().addAll(list);
        }
    }

    /** Keeps the user's changed tags on the device, where getMyTags finds them after a restart. */
    public void notifyTagsChanged() {
        prefs().edit().putString("my_" + key(0, AppFlags.tagsPerUser), JSON.toJSONString(myTags)).apply();
    }

    /** Opens the tag page of a column (pageType 1: editing from the home screen). */
    public void openColumnEdit(Context context, int columnID, int pageType, boolean isLogin) {
        Intent intent = new Intent(context, ClassTagSelectActivity.class);
        intent.putExtra("columnID", columnID);
        intent.putExtra("pageType", pageType);
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    public static ClassTagBean convertToClassTag(NewColumn.myTagsBean myTag) {
        ClassTagBean tag = new ClassTagBean();
        tag.id = myTag.labelID;
        tag.labelID = myTag.labelID;
        tag.tagName = myTag.tagName;
        tag.tagPic = myTag.tagPic;
        tag.isFollow = true;
        return tag;
    }

    public static NewColumn.myTagsBean toMyTagsBean(ClassTagBean tag) {
        NewColumn.myTagsBean myTag = new NewColumn.myTagsBean();
        myTag.labelID = tag.id > 0 ? tag.id : tag.labelID;
        myTag.tagName = tag.tagName;
        myTag.tagPic = tag.tagPic;
        return myTag;
    }

    /** A home column that shows the articles of one tag, in the section defaultShow. */
    public static NewColumn createColumn(NewColumn.myTagsBean myTag, int defaultShow) {
        NewColumn column = new NewColumn();
        column.columnName = myTag.tagName;
        column.labelID = myTag.labelID;
        column.imgUrl = myTag.tagPic;
        column.columnStyle = "标签";
        column.defaultShow = defaultShow;
        return column;
    }

    /**
     * A new list holding the same columns. The first follow ("关注") column among them becomes the
     * managed column.
     */
    public static List<NewColumn> copyColumns(List<NewColumn> columns) {
        getInstance().currentColumn = null;
        for (NewColumn column : columns) {
            if ("关注".equals(column.columnStyle)) {
                getInstance().currentColumn = column;
                break;
            }
        }
        return new ArrayList<>(columns);
    }
}
