package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.galvovex.wuzhou.R;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.creation.views.CreationUserActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.wuzhou.socialHub.bean.CategoryBean;
import com.galvovex.wuzhou.socialHub.bean.DynamicSocialListBean;
import com.galvovex.wuzhou.topicPlus.adapter.TopicDetailDiscussAdapter;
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
 * blocking users, a circle's post categories, sharing a circle, a post item's views, and the attachment JSON of an uploaded post. It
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
     * member, "3" both): "unfollow" for a followed user, "follow" otherwise.
     */
    public String getFollowType(String relateType) {
        return isFollowing(relateType) ? "unfollow" : "follow";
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

    /** Opens the share sheet for a social circle: its title, cover, id and description. */
    public void share(Context context, String title, String imageUrl, String aid, String shareTitle, String description) {
        share(context, "", title, imageUrl, aid, shareTitle, description);
    }

    /** Opens the share sheet for the social circle aid of the user uid. */
    public void share(Context context, String uid, String title, String imageUrl, String aid, String shareTitle,
                      String description) {
        if (!(context instanceof Activity)) {
            return;
        }
        String url = ServerConfig.getInstance().getWebBaseUrl() + "/socialCircle?newsid=" + aid + "_wzrbs"
                + (StringUtils.isEmpty(uid) ? "" : "&uid=" + uid);
        ShareHelper.showShareDialog((Activity) context, StringUtils.isEmpty(shareTitle) ? title : shareTitle, url,
                aid, uid, -1, imageUrl, description);
    }

    /**
     * Shows a social-hub post in the views of a post item: author, title (when showTitle), text
     * (a few lines in a list, all of it elsewhere), time, praise and comment counts, its pictures
     * or video cover, and the category, photo time, area, place and GPS lines where it has them.
     * The comment row shows when showComments; gray turns the pictures gray.
     */
    public void bindItem(boolean inList, boolean isWaterfall, DynamicSocialListBean item, Context context,
                         ImageView faceImage, TextView nickName, int themeColor, TextView content, TextView title,
                         boolean showTitle, TextView time, TextView praiseCount, ImageView praiseIcon,
                         boolean showComments, LinearLayout commentLayout, TextView commentCount,
                         LinearLayout mediaLayout, ImageView singleImage, RecyclerView imageList, boolean gray,
                         ImageView videoCover, ImageButton playButton, TextView category, TextView photoTime,
                         TextView areaName, TextView photoPosition, TextView gpsPosition) {
        if (item.userInfo != null) {
            nickName.setText(item.userInfo.nickName);
            if (!StringUtils.isEmpty(item.userInfo.faceUrl)) {
                Glide.with(context).load(item.userInfo.faceUrl).into(faceImage);
            }
        }
        StringUtils.setContentText(context, content, item.content);
        content.setMaxLines(inList ? 3 : Integer.MAX_VALUE);
        title.setVisibility(showTitle && !StringUtils.isEmpty(item.title) ? View.VISIBLE : View.GONE);
        title.setText(item.title);
        time.setText(item.createTime);
        praiseCount.setText(String.valueOf(item.countPraise));
        if ("1".equals(item.isPraise)) {
            if (praiseIcon.getTag() == null) {
                praiseIcon.setTag(praiseIcon.getDrawable());
            }
            praiseIcon.setImageResource(R.drawable.new_small_dianzan_sel_icon);
            praiseIcon.setColorFilter(themeColor);
        } else {
            if (praiseIcon.getTag() instanceof Drawable) {
                praiseIcon.setImageDrawable((Drawable) praiseIcon.getTag());
            }
            praiseIcon.clearColorFilter();
        }
        commentLayout.setVisibility(showComments ? View.VISIBLE : View.GONE);
        commentCount.setText(String.valueOf(item.countDiscuss));

        ArrayList<String> images = new ArrayList<>();
        if (item.attachements != null && item.attachements.images != null) {
            for (DynamicSocialListBean.AttachementsBean.ImagesBean image : item.attachements.images) {
                images.add(image.url);
            }
        }
        boolean isVideo = !"1".equals(item.attachmentType) && item.attachements != null && item.attachements.videoInfo != null;
        mediaLayout.setVisibility(isVideo || images.size() > 0 ? View.VISIBLE : View.GONE);
        videoCover.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        playButton.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // A waterfall item shows its first picture only.
        boolean single = !isVideo && (images.size() == 1 || (isWaterfall && images.size() > 0));
        singleImage.setVisibility(single ? View.VISIBLE : View.GONE);
        imageList.setVisibility(!isVideo && !single && images.size() > 1 ? View.VISIBLE : View.GONE);
        if (isVideo) {
            Glide.with(context).load(item.attachements.videoInfo.cover).into(videoCover);
        } else if (single) {
            Glide.with(context).load(images.get(0)).into(singleImage);
        } else if (images.size() > 1) {
            imageList.setLayoutManager(new GridLayoutManager(context, 3));
            imageList.setAdapter(new TopicDetailDiscussAdapter(context, images));
        }
        if (gray) {
            GrayUtils.setGray(faceImage, singleImage, videoCover, imageList);
        }
        showLine(category, item.categoryName);
        showLine(photoTime, item.takePhotoTime);
        showLine(areaName, item.areaName);
        showLine(photoPosition, item.takePhotoPosition);
        showLine(gpsPosition, item.gpsPosition);
    }

    private static void showLine(TextView view, String text) {
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
