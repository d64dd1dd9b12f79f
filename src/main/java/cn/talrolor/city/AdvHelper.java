package cn.talrolor.city;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.adv.bean.ColumenAdvBean;

import java.util.HashMap;
import java.util.List;

/**
 * A column's pop-up ad: when a column with an ad style is opened, its window ad is loaded and
 * shown once per run (ReaderApplication.advMap remembers the column); a tap opens the ad, and only
 * one pop-up shows at a time. Also loads a column's other ads (the floating one) for the page.
 */
public class AdvHelper {

    private static Dialog showingDialog;

    private final Context context;
    private final Activity activity;

    private AdvHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public static AdvHelper create(Context context, Activity activity) {
        return new AdvHelper(context, activity);
    }

    /**
     * Styles whose columns carry ads, the same ones that show the floating ad icon: news, news
     * with icons, live, local, video and activity columns.
     */
    public static boolean isAdvColumnStyle(String columnStyle) {
        return "新闻".equals(columnStyle) || "新闻icon".equals(columnStyle) || "直播".equals(columnStyle)
                || "地方".equals(columnStyle) || "视频".equals(columnStyle) || "活动".equals(columnStyle);
    }

    /** Whether a pop-up ad is showing now. */
    public boolean isAdvShowing() {
        return showingDialog != null && showingDialog.isShowing();
    }

    /**
     * Loads the column's window ad and shows its first entry over the activity. The column is
     * marked in advMap as soon as the ad is asked for, so it is asked once per run.
     */
    public void showColumnAdv(final String columnId) {
        ReaderApplication.getInstace().advMap.put(columnId, true);
        load(ApiConstants.COLUMN_WINDOW_ADV_PATH, columnId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                ColumenAdvBean bean = ColumenAdvBean.objectFromData(json);
                List<ColumenAdvBean.ListBean> list = bean == null ? null : bean.getList();
                if (list != null && !list.isEmpty() && !isAdvShowing()) {
                    show(list.get(0));
                }
            }
        });
    }

    private void show(final ColumenAdvBean.ListBean adv) {
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(adv.getImgUrl())) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        Glide.with(activity).load(adv.getImgUrl()).into(image);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            ActivityLauncher.openAdv(activity, adv);
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> showingDialog = null);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                if (showingDialog == dialog) {
                    showingDialog = null;
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        showingDialog = dialog;
        dialog.show();
    }

    /**
     * All ads of the column (the page picks its floating one); the callback gets the reply and
     * the column id.
     */
    public static void loadFloatingAdv(final String columnId, final RequestCallback<String> callback) {
        load(ApiConstants.COLUMN_ALL_ADV_PATH, columnId, new ResultCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json, columnId);
            }

            @Override
            public void onFailure(String error) {
                callback.onFail(error, columnId);
            }
        });
    }

    private static void load(String path, String columnId, ResultCallback<String> callback) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid")
                + "&cid=" + columnId;
        RequestManager2.getInstance().getSignedRequest("/" + path, url, columnId, callback);
    }
}
