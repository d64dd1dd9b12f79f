package cn.talrolor.city;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.home.model.UploadParamsResponse;
import com.luck.picture.lib.style.PictureParameterStyle;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Uploads the user's pictures and files to object storage and gives back their addresses, and
 * styles the media picker in the app's theme. The storage credentials come from the server
 * (prepareUpload) and are kept until the app ends; an upload without them fetches them first.
 */
public class PhotoApi {

    /**
     * Hears how much of a file has been sent.
     */
    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private static PhotoApi instance;

    private UploadParamsResponse params;
    private OSSClient client;

    public static synchronized PhotoApi getInstance() {
        if (instance == null) {
            instance = new PhotoApi();
        }
        return instance;
    }

    /**
     * Fetches the storage credentials; the callback gets true once uploads can start, and false
     * through onError when the server refused.
     */
    public void prepareUpload(final ResultCallback<Boolean> callback) {
        java.util.HashMap<String, String> common = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/ossApi/getOssAccessTokenInfoDy",
                ApiUrls.getOssAccessTokenInfoUrl(common.get("sid"), common.get("uid")), "", new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        UploadParamsResponse fresh = null;
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optBoolean("success")) {
                                fresh = UploadParamsResponse.objectFromData(json.optString("info"));
                            }
                        } catch (Exception e) {
                            Logger.error("PhotoApi", "bad upload params: " + e.getMessage());
                        }
                        if (fresh == null) {
                            onFail(null);
                            return;
                        }
                        setParams(fresh);
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        if (callback != null) {
                            callback.onError(false);
                        }
                    }
                });
    }

    private synchronized void setParams(UploadParamsResponse params) {
        this.params = params;
        String endpoint = params.endpoint;
        if (StringUtils.isBlank(endpoint) && !StringUtils.isBlank(params.region)) {
            endpoint = "https://" + params.region + ".aliyuncs.com";
        }
        client = new OSSClient(ReaderApplication.getInstace(), endpoint,
                new OSSStsTokenCredentialProvider(params.accessKeyId, params.accessKeySecret, params.stsToken), new ClientConfiguration());
    }

    /**
     * Uploads one file under module/kind/ and gives its address, or "" through onError.
     */
    void upload(final String module, final String kind, final String path, final ProgressListener progress,
                        final ResultCallback<String> callback) {
        if (client == null) {
            prepareUpload(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean ready) {
                    upload(module, kind, path, progress, callback);
                }

                @Override
                public void onFail(Boolean ready) {
                    callback.onError("");
                }
            });
            return;
        }
        final File file = new File(path);
        final String objectKey = params.uploadDir + module + "/" + kind + "/" + System.currentTimeMillis() + "_" + file.getName();
        String root = isImage(file.getName()) && !StringUtils.isBlank(params.picRoot) ? params.picRoot : params.webRoot;
        final String url = root + "/" + objectKey;
        cn.talrolor.city.ProgressListener bytes = progress == null ? null : new cn.talrolor.city.ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                progress.onProgress(bytesRead, contentLength);
            }
        };
        new OssUploadTask(client, params.bucket, objectKey, path).upload("", new ObjectMetadata(), 0, file.getName(), bytes,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(url);
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onError("");
                    }
                });
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")
                || lower.endsWith(".webp");
    }

    /**
     * Uploads the files (key to local path) of a post for module ("topic", "activity") and kind
     * ("pic"). Each uploaded file reaches onSuccess as a map of its key to its address; the first
     * failure reaches onError, once.
     */
    public void commit(String module, String kind, LinkedHashMap<String, String> files,
                       final ResultCallback<LinkedHashMap<String, String>> callback) {
        callback.onStart();
        final boolean[] failed = {false};
        for (Map.Entry<String, String> entry : files.entrySet()) {
            final String key = entry.getKey();
            upload(module, kind, entry.getValue(), null, new ResultCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    LinkedHashMap<String, String> one = new LinkedHashMap<String, String>();
                    one.put(key, url);
                    callback.onSuccess(one);
                }

                @Override
                public void onFail(String error) {
                    synchronized (failed) {
                        if (failed[0]) {
                            return;
                        }
                        failed[0] = true;
                    }
                    callback.onError(new LinkedHashMap<String, String>());
                }
            });
        }
    }

    /**
     * Uploads an attachment; its name maps to its address in the result. ext, the file's
     * extension, is part of its name already.
     */
    public void uploadFile(String module, String path, final String name, String ext,
                           final ResultCallback<LinkedHashMap<String, String>> callback, ProgressListener progress) {
        callback.onStart();
        upload(module, "file", path, progress, new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
                result.put(name, url);
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String error) {
                callback.onError(new LinkedHashMap<String, String>());
            }
        });
    }

    /**
     * Uploads a picture of the user's profile (type 1 the avatar, else the cover).
     */
    public void uploadImage(int type, String path, final ResultCallback<String> callback) {
        upload("user", type == 1 ? "face" : "cover", path, null, callback);
    }

    /**
     * The media picker in the app's theme colour.
     */
    public PictureParameterStyle getImageStyle() {
        PictureParameterStyle style = new PictureParameterStyle();
        ReaderApplication app = ReaderApplication.getInstace();
        if (app != null && app.dialogColor != 0) {
            style.pictureTitleBarBackgroundColor = app.dialogColor;
        }
        return style;
    }

    public PictureParameterStyle getVideoStyle() {
        return getImageStyle();
    }

    public PictureParameterStyle getImageLoader() {
        return getImageStyle();
    }

    public PictureParameterStyle getVideoLoader() {
        return getImageStyle();
    }

    public PictureParameterStyle getImageSelectorStyle() {
        return getImageStyle();
    }

    public PictureParameterStyle getVideoSelectorStyle() {
        return getImageStyle();
    }

    public PictureParameterStyle getSelectorStyle() {
        return getImageStyle();
    }

    public PictureParameterStyle getEngine() {
        return getImageStyle();
    }

    /**
     * The hint under an upload grid: how long a video may be.
     */
    public String getUploadTip() {
        int minutes = ReaderApplication.getInstace().configBean.DetailsSetting.upload_video_max_minute;
        return "视频时长不超过" + minutes + "分钟";
    }

    public String getHintText() {
        return getUploadTip();
    }
}
