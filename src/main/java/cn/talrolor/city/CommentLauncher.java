package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.comment.ui.CommentActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import java.util.HashMap;

/**
 * Opens an article's comment page, and builds the parameters of a posted comment. Commenting needs
 * a login unless the config allows anonymous comments, and a third-party account without a phone
 * first binds one when the config requires it.
 */
public class CommentLauncher {

    /**
     * Opens the comment page of the article (input true opens it with the editor ready). The app
     * and the context are the caller's; the activity starts the pages.
     */
    public static void open(Activity activity, boolean input, ReaderApplication app, Context context, Account account,
                            Object newsId, String title, String columnFullName, int articleType, int sourceType) {
        if (!AppFlags.isLogin && !app.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
            new CreditLauncher(activity, context, null);
            return;
        }
        if (account != null && account.getuType() > 0 && StringUtils.isBlank(account.getMobile())
                && app.configBean.UserCenterSetting.isMustBingPhone) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new CreditLauncher(activity, context, bundle, true);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", input);
        bundle.putInt("newsid", toInt(newsId));
        bundle.putString("topic", title);
        bundle.putString("columnFullName", columnFullName);
        bundle.putInt("sourceType", sourceType);
        bundle.putInt("articleType", articleType);
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private static int toInt(Object id) {
        try {
            return Integer.parseInt(String.valueOf(id).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void openComment(Activity activity, boolean input, ReaderApplication app, Context context, Account account,
                                   Object newsId, String title, String columnFullName, int articleType, int sourceType) {
        open(activity, input, app, context, account, newsId, title, columnFullName, articleType, sourceType);
    }

    public static void showCommentPage(Activity activity, boolean input, ReaderApplication app, Context context, Account account,
                                       Object newsId, String title, String columnFullName, int articleType, int sourceType) {
        open(activity, input, app, context, account, newsId, title, columnFullName, articleType, sourceType);
    }

    public static void launchCommentEditor(Activity activity, boolean input, ReaderApplication app, Context context, Account account,
                                           Object newsId, String title, String columnFullName, int articleType, int sourceType) {
        open(activity, input, app, context, account, newsId, title, columnFullName, articleType, sourceType);
    }

    /**
     * The parameters of a comment on the article newsId: a parentId above 0 makes it a reply,
     * otherwise "parentID" is "-1".
     */
    public static HashMap<String, String> buildCommentParams(Context context, int parentId, int newsId, String topic,
                                                             String content, int sourceType, int articleType,
                                                             String userId, String userName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "wzrbs");
        params.put("rootID", newsId + "");
        params.put("parentID", parentId > 0 ? String.valueOf(parentId) : "-1");
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        params.put("topic", StringUtils.sanitize(topic));
        params.put("content", content);
        params.put("userID", userId);
        params.put("userName", userName);
        return params;
    }
}
