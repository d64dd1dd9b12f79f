/*
 * Each upload takes two requests. First a signed request fetches short-lived object storage
 * credentials; then an OSS client built from them uploads the file, reporting percent progress and
 * then the file's public address. Every failure on that path ends in uploaded with "", so the form
 * learns of a failure through the same callback as a success. submitPolitical merges the caller's
 * fields over the common parameters and posts them as a form. Every callback checks view first, so
 * after detachView nothing reaches the form.
 */
package cn.talrolor.city;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.home.model.UploadParamsResponse;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * Submits a political question: uploads its video or audio to object storage, then posts the
 * question with the files' addresses. The form hears of each step through SubmitView.
 */
public class SubmitPresenter {

    /** uploadFile's type of a video. */
    public static final int TYPE_VIDEO = 1;
    /** uploadFile's type of an audio recording. */
    public static final int TYPE_AUDIO = 2;

    private final Context context;
    /**
     * Not final because detachView clears it; each callback checks it for null before use.
     */
    private SubmitView view;

    public SubmitPresenter(Context context, SubmitView view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
    }

    /** Lets go of the view: replies that come after this reach no screen. */
    public void detachView() {
        view = null;
    }

    /**
     * Uploads a video (type 1) or an audio recording (type 2). Its address reaches
     * onVideoUploaded or onAudioUploaded; a failure gives "" there.
     */
    public void uploadFile(final String path, final int type) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/ossApi/getOssAccessTokenInfoDy",
                ApiUrls.getOssAccessTokenInfoUrl(common.get("sid"), common.get("uid")), "", new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A reply without success set to true counts as a failed upload and is
                            // reported with an empty address.
                            if (!json.optBoolean("success")) {
                                uploaded(type, "");
                                return;
                            }
                            upload(UploadParamsResponse.objectFromData(json.optString("info")), path, type);
                        } catch (Exception e) {
                            Logger.error("SubmitPresenter", "bad upload params: " + e.getMessage());
                            uploaded(type, "");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        uploaded(type, "");
                    }
                });
    }

    private void upload(UploadParamsResponse params, String path, final int type) {
        String endpoint = params.endpoint;
        if (StringUtils.isBlank(endpoint) && !StringUtils.isBlank(params.region)) {
            endpoint = "https://" + params.region + ".aliyuncs.com";
        }
        OSSClient client = new OSSClient(ReaderApplication.getInstace(), endpoint,
                new OSSStsTokenCredentialProvider(params.accessKeyId, params.accessKeySecret, params.stsToken), new ClientConfiguration());
        String fileName = new File(path).getName();
        // The current time in milliseconds sits between the upload prefix and the file's own name,
        // so uploading the same file twice gives different keys; e.g. dir "a/", file "q", time 123
        // and "clip.mp4" give a/q_123clip.mp4.
        final String objectKey = params.uploadDir + params.uploadFile + "_" + System.currentTimeMillis() + fileName;
        final String webRoot = params.webRoot;
        new OssUploadTask(client, params.bucket, objectKey, path).upload("", new ObjectMetadata(), 0, fileName,
                new ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                        // A contentLength of 0 would divide by zero, so progress is sent only when
                        // it is positive; e.g. 512 of 2048 bytes gives 25.
                        if (view != null && contentLength > 0) {
                            view.onUploadProgress(bytesRead * 100 / contentLength, type);
                        }
                    }
                }, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The address passed to the form joins webRoot and the object key with a
                        // slash.
                        uploaded(type, webRoot + "/" + objectKey);
                    }

                    @Override
                    public void onFail(String error) {
                        uploaded(type, "");
                    }
                });
    }

    private void uploaded(int type, String url) {
        if (view == null) {
            return;
        }
        // Any type other than TYPE_AUDIO, not only TYPE_VIDEO, is reported as a video.
        if (type == TYPE_AUDIO) {
            view.onAudioUploaded(url);
        } else {
            view.onVideoUploaded(url);
        }
    }

    /**
     * Posts the question; onSubmitFinished tells whether the server took it.
     */
    public void submitPolitical(HashMap<String, String> params) {
        HashMap<String, String> all = ApiUrls.buildCommonParams();
        all.putAll(params);
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SUBMIT_POLITICAL_PATH;
        RequestManager2.getInstance().postForm(url, all, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A reply that is not JSON, or that lacks success, counts as not accepted but
                // still reaches the form.
                boolean success = false;
                try {
                    success = new JSONObject(json).optBoolean("success");
                } catch (Exception e) {
                    Logger.error("SubmitPresenter", "bad submit reply: " + e.getMessage());
                }
                if (view != null) {
                    view.onSubmitFinished(success);
                }
            }

            @Override
            public void onFail(String error) {
                // A failed request is reported the same way as a refused one, through
                // onSubmitFinished(false).
                handleFailure();
            }
        });
    }

    /**
     * An upload or the submit went wrong: the form is told the question did not go in.
     */
    public void handleFailure() {
        if (view != null) {
            view.onSubmitFinished(false);
        }
    }
}
