package cn.talrolor.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.baoliao.ui.BaoliaoListFragment;
import com.galvovex.wuzhou.home.model.BaoliaoPostBean;
import com.galvovex.wuzhou.home.model.TipOffClassBean;
import com.galvovex.wuzhou.home.model.TipOffListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tip-offs (baoliao): loads the tip-off notice, the classes and the list page by page, and
 * submits a tip-off with its pictures or video, new or as a change of an earlier one. The form
 * hears of the reply through onSubmitResult; a tip-off sent by the background service (no form)
 * ends in an UploadFailToastEvent.
 */
public class BaoliaoPresenter {

    private static final int PAGE_SIZE = 20;

    private BaoliaoView view;
    private BaoliaoListFragment listView;
    private int reporterId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set by cancel: a reply that comes after it is dropped. */
    private volatile boolean cancelled;
    private String submitUrl;

    /** The change of an earlier tip-off (from the form, or from the service). */
    public boolean isUpdate;
    public boolean fromUpdate;
    public String updateTipoffID = "";
    public int classifyID;

    public BaoliaoPresenter() {
    }

    public BaoliaoPresenter(BaoliaoView view) {
        this.view = view;
    }

    /** The tip-off list of one reporter (0: everybody's). */
    public BaoliaoPresenter(BaoliaoListFragment listView, int reporterId) {
        this.listView = listView;
        this.reporterId = reporterId;
    }

    private static String baseUrl(String path) {
        return ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + ApiUrls.buildCommonParams().get("sid");
    }

    /** Makes the presenter ready for a new submit. */
    public void initialize() {
        cancelled = false;
    }

    /** Loads the form's notice: its text, and whether location and the reporter choice are on. */
    public void loadData() {
        loadNotice();
    }

    /** Loads the list's header notice. */
    public void initData() {
        loadNotice();
    }

    private void loadNotice() {
        RequestManager2.getInstance().getRequest(baseUrl(ApiConstants.TIP_OFF_MSG_PATH), new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                JSONObject reply;
                try {
                    reply = new JSONObject(json);
                } catch (Exception e) {
                    if (view != null) {
                        view.showException(e.getMessage());
                    }
                    return;
                }
                String content = reply.optString("content");
                boolean hide = reply.optBoolean("hideContent");
                boolean hasReporter = reply.optBoolean("hasReporter");
                if (view != null) {
                    view.setBaoliaoInfo(content, hide, reply.optBoolean("isLocation"), hasReporter);
                }
                if (listView != null) {
                    listView.updateHeader(content, hide, hasReporter);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showNetError();
                }
            }
        });
    }

    /** Loads the tip-off classes of a kind ("1" the list's, "2" the form's). */
    public void loadTipOffClasses(String type, final ResultCallback<ArrayList<TipOffClassBean>> callback) {
        RequestManager2.getInstance().getRequest(baseUrl(ApiConstants.TIP_OFF_CLASSIFY_PATH) + "&type=" + type,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(String json) {
                        ArrayList<TipOffClassBean> classes;
                        try {
                            JSONArray list = new JSONObject(json).optJSONArray("list");
                            classes = new Gson().fromJson(list != null ? list.toString() : "[]",
                                    new TypeToken<ArrayList<TipOffClassBean>>() { }.getType());
                        } catch (Exception e) {
                            callback.onFail(null);
                            return;
                        }
                        callback.onSuccess(classes);
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onFail(null);
                    }
                });
    }

    /** Loads the page of tip-offs after lastItemId (offset rows already shown), of one class (0: all). */
    public void loadTipOffList(int classId, String lastItemId, String offset) {
        String url = baseUrl(ApiConstants.TIP_OFF_LIST_PATH) + "&classifyID=" + classId + "&reporterID=" + reporterId
                + "&lastFileID=" + lastItemId + "&rowNumber=" + offset + "&count=" + PAGE_SIZE;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (listView == null) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(json);
                    TipOffListBean bean = new Gson().fromJson(json, TipOffListBean.class);
                    JSONArray list = reply.optJSONArray("list");
                    int size = list != null ? list.length() : 0;
                    listView.showListData(reply.optInt("rowNumber"), reply.optInt("lastFileID"), size >= PAGE_SIZE,
                            bean, reply.optString("msg", null));
                } catch (Exception e) {
                    listView.showListData(0, 0, false, null, e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (listView != null) {
                    listView.showListData(0, 0, false, null, error);
                }
            }
        });
    }

    /** Submits a tip-off whose pictures are first scaled down to a screen's size. */
    public void submitWithImages(final Context context, final BaoliaoPostBean bean, final ArrayList<String> paths, final String mediaType) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> compressed = new ArrayList<>();
                for (String path : paths) {
                    compressed.add(compressImage(context, path));
                }
                synchronized (BaoliaoPresenter.this) {
                    if (cancelled) {
                        return;
                    }
                    submit(bean, compressed, mediaType);
                }
            }
        }).start();
    }

    /** A JPEG copy of the picture at most 1080x1920 in the cache folder; the path itself when it can't be read. */
    private static String compressImage(Context context, String path) {
        Bitmap bitmap = ImageCompressor.compress(context, path, 1080, 1920);
        if (bitmap == null) {
            return path;
        }
        File out = new File(context.getCacheDir(), "baoliao_" + new File(path).getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }

    /** Submits a tip-off with its files (pictures, or a video then its cover), if any. */
    public void submit(BaoliaoPostBean bean, ArrayList<String> paths, String mediaType) {
        cancelled = false;
        boolean update = isUpdate || fromUpdate;
        String url = baseUrl(update ? ApiConstants.MODIFY_TIP_OFF_PATH : ApiConstants.TIP_OFF_PATH)
                + "&uid=" + uid() + "&mediaType=" + (mediaType != null ? mediaType : "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", bean.userName != null ? bean.userName : "");
        params.put("phone", bean.phone != null ? bean.phone : "");
        params.put("content", bean.content != null ? bean.content : "");
        params.put("topic", bean.topic != null ? bean.topic : "");
        params.put("classifyID", "" + (bean.classifyID != 0 ? bean.classifyID : classifyID));
        params.put("reporterID", bean.reporterID != null ? bean.reporterID : "");
        params.put("reporterName", bean.reporterName != null ? bean.reporterName : "");
        params.put("locationAddress", bean.locationAddress != null ? bean.locationAddress : "");
        params.put("locationLongitude", "" + bean.locationLongitude);
        params.put("locationLatitude", "" + bean.locationLatitude);
        if (update) {
            params.put("tipOffID", updateTipoffID != null ? updateTipoffID : "");
        }
        ResultCallback<String> reply = new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                deliver(result, true);
            }

            @Override
            public void onFail(String error) {
                deliver(error, false);
            }
        };
        if (paths != null && !paths.isEmpty()) {
            StringBuilder query = new StringBuilder(url);
            for (String key : params.keySet()) {
                query.append('&').append(key).append('=').append(android.net.Uri.encode(params.get(key)));
            }
            submitUrl = query.toString();
            RequestManager2.getInstance().uploadFiles(submitUrl, paths, reply);
        } else {
            submitUrl = url;
            RequestManager2.getInstance().postForm(url, params, reply);
        }
    }

    /** The service's submit of a tip-off with its compressed video. */
    public void sendPost(BaoliaoPostBean bean, ArrayList<String> dataList, String mediaType) {
        submit(bean, dataList, mediaType);
    }

    private void deliver(final String result, final boolean ok) {
        if (cancelled) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onSubmitResult(ok ? result : "");
                    return;
                }
                boolean success = false;
                try {
                    success = ok && new JSONObject(result).optBoolean("success");
                } catch (Exception e) {
                    // not a reply: a failure
                }
                Context context = ReaderApplication.applicationContext;
                EventBus.getDefault().post(new EventMessages.UploadFailToastEvent(true,
                        context.getString(success ? R.string.ask_submint_success : R.string.base_upload_fail), success));
            }
        });
    }

    private static String uid() {
        com.galvovex.wuzhou.memberCenter.beans.Account account = ReaderApplication.getInstace().getAccountInfo();
        return account != null ? account.getUid() + "" : "";
    }

    /** Stops the submit in progress; its reply, if any, is dropped. */
    public void cancel() {
        synchronized (this) {
            cancelled = true;
            if (submitUrl != null) {
                RequestManager2.getInstance().cancelRequest(submitUrl);
            }
        }
    }

    /** Stops the submit and lets go of the screen. */
    public void release() {
        cancel();
        view = null;
        listView = null;
    }
}
