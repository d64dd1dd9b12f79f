package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.creation.views.CreationUserActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.ui.PersonalInfoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member pages reached from a user's name or picture: the logged-in member's own profile page
 * (where the phone is bound or changed), and another user's home page by user id. Also builds the
 * attachment JSON of an uploaded social post, and tells the member's user id.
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
