package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.galvovex.wuzhou.R;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.creation.views.CreationUserActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.wuzhou.socialHub.bean.CategoryBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The member's dealings with other users and the social hub: the logged-in member's own profile
 * page (where the phone is bound or changed), another user's home page by user id, following and
 * blocking users, a circle's post categories, and the attachment JSON of an uploaded post. It
 * also tells the member's user id.
 */
public class BindPhoneHelper {

    /** The logged-in member's user id, or "" when nobody is logged in. */
    public String getUserId() {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        return account == null ? "" : String.valueOf(account.getUid());
    }

    /** Opens the logged-in member's profile page. */
    public void start(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        startFrom(context, intent);
    }

    public void launch(Context context) {
        start(context);
    }

    /**
     * Opens the home page of the user with this id. The type says where it was opened from (4: a
     * comment or a report) and index which tab shows first.
     */
    public static void openUserHomePage(Context context, String userId, int type, int index) {
        Intent intent = new Intent(context, CreationUserActivity.class);
        intent.putExtra("userID", userId);
        intent.putExtra("type", type);
        intent.putExtra("index", index);
        startFrom(context, intent);
    }

    public void openUserPage(Context context, String userId, int type, int index) {
        openUserHomePage(context, userId, type, index);
    }

    /**
     * The follow request for a user in this relation ("0" none, "1" followed, "2" follows the
     * member, "3" both): "0" to unfollow a followed user, "1" to follow otherwise.
     */
    public String getFollowType(String relateType) {
        return isFollowing(relateType) ? "0" : "1";
    }

    private static boolean isFollowing(String relateType) {
        return "1".equals(relateType) || "3".equals(relateType);
    }

    /**
     * The relation after the follow request succeeded: following adds the member's side, and
     * unfollowing takes it away (a mutual relation leaves the other user following).
     */
    public String updateRelateType(String relateType, boolean mutual, String result) {
        boolean followsMember = mutual || "2".equals(relateType) || "3".equals(relateType);
        if (isFollowing(relateType)) {
            return followsMember ? "2" : "0";
        }
        return followsMember ? "3" : "1";
    }

    /** Shows "Following" on the button for a followed user and "Follow" otherwise. */
    public void showFollowState(Context context, String relateType, TextView button) {
        button.setText(context.getString(isFollowing(relateType) ? R.string.askbar_followed : R.string.social_follow_tv));
    }

    /** Whether the user id is the logged-in member's own. */
    public boolean isCurrentUser(Object userId) {
        String own = getUserId();
        return !own.isEmpty() && own.equals(String.valueOf(userId));
    }

    /**
     * Blocks the user for the logged-in member, with the reason given; the callback gets the
     * server's message.
     */
    public void blockUser(String userId, String reason, ResultCallback<String> callback) {
        block(userId, reason, "1", callback);
    }

    /** Takes the user off the logged-in member's blocked list. */
    public void removeBlockUser(String userId, String reason, ResultCallback<String> callback) {
        block(userId, reason, "0", callback);
    }

    private void block(String userId, String reason, String block, ResultCallback<String> callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("blockUid", userId);
        params.put("reason", reason);
        params.put("isBlock", block);
        RequestManager2.getInstance().postForm(ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.USER_BLOCK_PATH,
                params, callback);
    }

    /**
     * The post categories of the social circle aid (type 1: the circle's own); the callback gets
     * the list, or an empty one through onFail.
     */
    public void getCategoryList(String aid, int type, final ResultCallback<ArrayList<CategoryBean>> callback) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SOCIAL_CIRCLE_CATEGORY_PATH
                + "?sid=" + common.get("sid") + "&aid=" + aid + "&type=" + type;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String json) {
                ArrayList<CategoryBean> list = null;
                try {
                    JSONArray array = new JSONObject(json).optJSONArray("list");
                    if (array != null) {
                        list = new Gson().fromJson(array.toString(), new TypeToken<ArrayList<CategoryBean>>() { }.getType());
                    }
                } catch (JSONException | RuntimeException e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                }
                if (list != null) {
                    callback.onSuccess(list);
                } else {
                    callback.onFail(new ArrayList<CategoryBean>());
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFail(new ArrayList<CategoryBean>());
            }
        });
    }

    public static void openUserCenter(Context context, String userId, int type, int index) {
        openUserHomePage(context, userId, type, index);
    }

    public static void openUserHome(Context context, String userId, int type, int index) {
        openUserHomePage(context, userId, type, index);
    }

    private static void startFrom(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The attachment list of a post with one uploaded file: [{"src": file URL, "pic": cover URL}].
     * The text, circle and extra values belong to the post itself, not to the attachment.
     */
    public String buildAttachJson(String fileUrl, String picUrl, String content, String circleId, String extra) {
        JSONArray array = new JSONArray();
        try {
            JSONObject attach = new JSONObject();
            attach.put("src", fileUrl);
            attach.put("pic", picUrl);
            array.put(attach);
        } catch (JSONException e) {
            Logger.error("buildAttachJson", "buildAttachJson:" + e.getMessage());
        }
        return array.toString();
    }
}
