/*
 * Compresses local images one at a time, uploads files to an OSS bucket through the OSS Android
 * SDK, and then publishes a social post or topic that refers to the uploaded URLs.
 * fetchUploadParams loads upload settings with a signed request, and initOssClient copies them
 * into static fields and builds the OSS client. The upload methods build object keys, URLs and
 * tasks from that state. Compression state (compressReady, allDone, compressedImages) is shared by
 * compressImage, compressNext, compressImages and startCompress, and compressPhotos or
 * compressPhotosAsync reset it before each run on a new thread. Progress goes to the optional
 * ImageUploadListener2, and failures are posted as EventBus events through notifyUploadFailed.
 */
package cn.talrolor.city;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.home.model.UploadEnCodingResponse;
import com.galvovex.wuzhou.home.model.UploadParamsResponse;
import com.galvovex.wuzhou.socialHub.bean.CreatSocialPostBean;
import com.galvovex.wuzhou.socialHub.presenter.SocialConfigPresenterIml;
import com.galvovex.wuzhou.topicPlus.bean.TopicBean;
import com.galvovex.wuzhou.util.FileTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class OssUploader {
    private static String callbackBody = "";

    /**
     * These settings are static, so each initOssClient call overwrites them for every OssUploader
     * instance in the process. Object keys are built from uploadDir and uploadFile, and public
     * URLs from webRoot and picRoot.
     */
    private static String endpoint = "";
    private static String accessKeyId = "";
    private static String accessKeySecret = "";
    private static String bucket = "";
    private static String uploadDir = "";
    private static String uploadFile = "";
    private static String webRoot = "";
    private static String picRoot = "";
    private static String stsToken = "";
    /**
     * Last parsed settings. When set, fetchUploadParams builds the client from them at once, and
     * the new reply only replaces this field without rebuilding the client.
     */
    private UploadParamsResponse uploadParams;
    private UploadEnCodingResponse uploadEncoding;

    private Context context;
    private OSS ossClient;
    /**
     * Tasks of the latest upload call; uploadSocialPics and uploadVideoTopic clear it before
     * adding their own.
     */
    List<OssUploadTask> uploadTasks = new ArrayList<OssUploadTask>();
    /**
     * Set once compressedImages holds as many entries as there are inputs; it stops compressNext
     * and the polling loop in compressImages.
     */
    private volatile boolean allDone = false;
    /**
     * True while no entry is being compressed. The code clears it before starting an entry and
     * each recorded entry sets it again, so entries are compressed one at a time.
     */
    private volatile boolean compressReady = true;
    /**
     * Maps each input key to its compressed file path, or to the original path when compression
     * was skipped or failed, in the order the entries finish.
     */
    public LinkedHashMap<String, String> compressedImages = new LinkedHashMap<String, String>();
    /**
     * Every async upload started by this instance. Entries are only added, never removed, so
     * cancelTasks reaches tasks from earlier calls too.
     */
    List<OSSAsyncTask> ossTasks = new ArrayList<OSSAsyncTask>();
    private boolean isRunning = false;
    private String attachJson = "";
    /**
     * Cover URL of the current uploadSocialPics call; it is reset to empty at the start of each
     * call and read when a non-cover file's post is built.
     */
    private String picUrl = "";
    /**
     * Set by the caller and copied into the TopicBean and TopicPublisher that uploadVideoTopic
     * creates.
     */
    public String discussId = "";
    private AppPrefs tokenStore;
    /**
     * Only ever incremented here, so it counts commitPhotos retries across all commits made by
     * this instance.
     */
    private int retryCount = 0;
    private ImageUploadListener2 progressListener;
    /**
     * Set only by the second constructor; it is notified after a post or topic is published
     * successfully.
     */
    UploadCallback uploadCallback;
    /**
     * Starts fetching upload settings right away; the OSS client exists only after that request
     * has returned.
     */
    public OssUploader(Context context, ImageUploadListener2 progressListener, ResultCallback<Boolean> callBack) {
        this.context = context;
        this.progressListener = progressListener;
        this.tokenStore = AppPrefs.getInstance(ReaderApplication.applicationContext);
        fetchUploadParams();
    }

    /**
     * Does not fetch settings, so fetchUploadParams or initOssClient must run before any upload
     * uses ossClient and the static fields.
     */
    public OssUploader(Context context, ImageUploadListener2 progressListener,UploadCallback callBack) {
        this.context = context;
        this.progressListener = progressListener;
        this.tokenStore = AppPrefs.getInstance(ReaderApplication.applicationContext);
        this.uploadCallback = callBack;
    }

    /**
     * Has no progress listener, so the progress callbacks in the compression and commit paths are
     * skipped.
     */
    public OssUploader( Context context,ResultCallback<String> callBack) {
        this.context = context;
        this.tokenStore = AppPrefs.getInstance(ReaderApplication.applicationContext);
        fetchUploadParams();
    }

    private String getOssInfoUrl() {
        return "https://api.example/api/" + "getOSSInfo?" + "sid=YOUR_SITE_ID";
    }


    /**
     * Compresses one entry, records its result in compressedImages, then chains to compressNext
     * for the next entry; total is the input count and decides when callBack.onSuccess fires.
     * compressImage and compressNext both lock this instance, and because the lock is reentrant,
     * compressNext can call back into compressImage on the same thread without blocking.
     */
    private synchronized void compressImage( final Iterator<Map.Entry<String, String>> iterator, final int total, final String key, final String path, final ResultCallback<LinkedHashMap<String, String>> callBack) {
        Logger.debug("lubanCompress", "lubanCompress-in-1");
        // Empty paths and remote paths are recorded unchanged without compression. In that branch
        // the next entry starts inside this same call.
        if (!StringUtils.isEmpty(path) && !path.startsWith("http") && !path.startsWith("https")) {
            Bitmap bitmap = BitmapUtils.decodeFile(path);
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();
            // The compressor gets the decoded bitmap and setMaxSize(3). The work runs on an io
            // scheduler and its results are delivered on the Android main thread.
            Luban.get().load(new BitmapHolder(bitmap))
                    .setMaxSize(3).prepare()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            // On a compression error the original path is kept, so the entry still
                            // counts toward total and the run can finish.
                            Map<String, String> uploadFile = new LinkedHashMap();
                            uploadFile.put(key, path);
                            compressedImages.putAll(uploadFile);
                            // The float cast keeps the division from truncating to zero. For
                            // example, with 4 inputs the third recorded entry gives 3 / 4 * 100 =
                            // 75.
                            float percent = (float) compressedImages.size() / total * 100f;

                            if (progressListener != null) {
                                progressListener.onCompressImagesProgress((int) percent);
                            }
                            // Equality with total is reached once, at the last recorded entry, so
                            // onSuccess fires once; allDone then blocks any further start.
                            if (compressedImages.size() == total) {
                                Logger.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                                callBack.onSuccess(compressedImages);
                                allDone = true;
                            }
                            // This path starts the next entry itself, as the polling loop in
                            // compressImages may also do; the lock lets only one of them start it.
                            compressReady = true;
                            compressNext(iterator, total, callBack);


                        }

                    })
                    .onErrorResumeNext(new Func1<Throwable, rx.Observable<? extends byte[]>>() {
                        @Override
                        public rx.Observable<? extends byte[]> call(Throwable throwable) {
                            return rx.Observable.empty();
                        }
                    })
                    .subscribe(new Action1<byte[]>() {
                        @Override
                        public void call(byte[] bytes) {
                            // The compressed bytes are written to a new file in the app cache dir,
                            // named after the current time in milliseconds; that file's path
                            // replaces the original path for this key.
                            File outputFile = FileUtils2.writeBytes(context.getCacheDir() + File.separator + System.currentTimeMillis(), bytes);
                            Map<String, String> uploadFile = new LinkedHashMap();
                            uploadFile.put(key, outputFile.getAbsolutePath());
                            compressedImages.putAll(uploadFile);
                            float percent = (float) compressedImages.size() / total * 100f;
                            if (progressListener != null) {
                                progressListener.onCompressImagesProgress((int) percent);
                            }
                            Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-00:" + total);
                            Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-01:" + compressedImages);
                            if (compressedImages.size() == total) {
                                Logger.debug("commitPublishPhotos", "-CompressImageForLuban-lubanCompress-1:" + compressedImages);
                                callBack.onSuccess(compressedImages);
                                allDone = true;
                            }
                            compressReady = true;
                            compressNext(iterator, total, callBack);
                        }
                    });

        } else {
            // Same bookkeeping as the success path, with the unchanged path recorded for this key.
            Map<String, String> uploadFile = new LinkedHashMap();
            uploadFile.put(key, path);
            compressedImages.putAll(uploadFile);
            float percent = (float) compressedImages.size() / total * 100f;

            if (progressListener != null) {
                progressListener.onCompressImagesProgress((int) percent);
            }
            if (compressedImages.size() == total) {
                Logger.debug("commitPublishPhotos", "-CompressImageForLuban-2:" + compressedImages);
                callBack.onSuccess(compressedImages);
                allDone = true;
            }
            compressReady = true;
            compressNext(iterator, total, callBack);
        }
    }

    /** Starts the next entry when none is being compressed; the lock lets one caller start it. */
    private synchronized void compressNext(final Iterator<Map.Entry<String, String>> iterator, final int total, final ResultCallback<LinkedHashMap<String, String>> callBack) {
        // allDone stops starts after the last entry, and hasNext guards the end of the iterator.
        // The flag is cleared before compressImage runs, so a second caller that gets the lock
        // afterwards sees the entry as taken.
        if (!allDone && compressReady && iterator.hasNext()) {
            compressReady = false;
            Map.Entry<String, String> entry = iterator.next();
            compressImage(iterator, total, entry.getKey(), entry.getValue(), callBack);
        }
    }

    /**
     * Runs on the thread started by compressPhotos and blocks that thread until allDone. With an
     * empty map it returns at once, and callBack is never called.
     */
    private void compressImages( final HashMap<String, String> uploadFilesPaths, final ResultCallback<LinkedHashMap<String, String>> callBack) {
        Logger.debug("lubanCompress", "lubanCompress-in-0-uploadFilesPaths" + uploadFilesPaths.toString());
        if (uploadFilesPaths.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = uploadFilesPaths.entrySet().iterator();
            // Spins until every entry has been compressed, starting the next one whenever the previous finished
            while (!allDone) {
                if (compressReady) {
                    compressNext(iterator, uploadFilesPaths.size(), callBack);
                }
            }

        }
    }


    /**
     * Starts only the first entry and returns; later entries are chained from compressImage as
     * each one is recorded.
     */
    private void startCompress( final LinkedHashMap<String, String> uploadFilesPaths, final ResultCallback<LinkedHashMap<String, String>> callBack) {
        Logger.debug("lubanCompress", "lubanCompress-in-0-uploadFilesPaths" + uploadFilesPaths.toString());
        // An empty map starts nothing, so callBack is never called and the listener never hears
        // the end of compression.
        if (uploadFilesPaths.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = uploadFilesPaths.entrySet().iterator();
            if (!allDone && compressReady && iterator.hasNext()) {
                compressReady = false;
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                Logger.debug("lubanCompress", "lubanCompress-in-0-1=====>" + value);
                compressImage(iterator, uploadFilesPaths.size(), key, value, callBack);
            }
        }
    }


    /**
     * Copies the settings into the static fields and builds the OSS client from STS token
     * credentials. A null argument leaves all state unchanged.
     */
    public void initOssClient(UploadParamsResponse uploadParams) {
        if (uploadParams != null) {
            endpoint = uploadParams.endpoint;
            // When no endpoint is given but a region is, the endpoint host is built from the
            // region name under the provider's domain.
            if (StringUtils.isBlank(endpoint) && !StringUtils.isBlank(uploadParams.region)) {
                endpoint = "https://" + uploadParams.region + ".aliyuncs.com";
            }
            accessKeyId = uploadParams.accessKeyId;
            accessKeySecret = uploadParams.accessKeySecret;
            bucket = uploadParams.bucket;
            uploadDir = uploadParams.uploadDir;
            uploadFile = uploadParams.uploadFile;
            webRoot = uploadParams.webRoot;
            picRoot = uploadParams.picRoot;
            stsToken = uploadParams.stsToken;
            callbackBody = uploadParams.callbackBody;
            try {
                //stsTokenProvider
                OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                // Turns off the SDK's own logging before the client is created.
                OSSLog.disableLog();
                ClientConfiguration conf = new ClientConfiguration();
                conf.setUserAgentMark(CookieUtils.getUserAgentMark());
                ossClient = new OSSClient(ReaderApplication.getInstace(), endpoint, ossCredentialProvider, conf);
            } catch (Exception e) {
                notifyUploadFailed();
            }

        }
    }

    /**
     * With cached params, the client is rebuilt from them at once and the reply only refreshes
     * uploadParams. Without cached params, the client is built when a successful reply arrives.
     */
    public void fetchUploadParams() {
        boolean isUseCache = false;
        if (uploadParams != null) {
            isUseCache = true;
            initOssClient(uploadParams);
        }

        HashMap<String, String> hashMap = ApiUrls.buildCommonParams();
        // Resets the retry counter of the shared request manager before this request.
        RequestManager2.getInstance().retryCount = 0;
        final boolean finalIsUseCache = isUseCache;
        RequestManager2.getInstance().getSignedRequest("/ossApi/getOssAccessTokenInfoDy", ApiUrls.getOssAccessTokenInfoUrl(hashMap.get("sid"),hashMap.get("uid")), "",
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A null or empty reply does nothing at all: no client is built and no
                        // failure is reported.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A reply is accepted only if it has both the success and msg
                                // keys; anything else counts as a failure.
                                if (jsonObject.has("success") && jsonObject.has("msg")) {
                                    boolean isSuccess = jsonObject.optBoolean("success");
                                    if (isSuccess) {
                                        try {
                                            String content = jsonObject.optString("info");
                                            // If parsing throws, uploadParams keeps its previous
                                            // value, and initOssClient does nothing when that
                                            // value is null.
                                            uploadParams = UploadParamsResponse.objectFromData(content);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (!finalIsUseCache) {
                                            initOssClient(uploadParams);
                                        }

                                    } else {
                                        String msg = jsonObject.optString("msg");
                                        // A message that ApiUrls.hasTokenParam accepts removes the
                                        // stored app token and reports no failure; any other
                                        // message reports one.
                                        if (ApiUrls.hasTokenParam(msg)) {
                                            tokenStore.remove("app_token");
                                        } else {
                                            onFailure("");
                                        }
                                    }
                                } else {
                                    onFailure("");
                                }
                            } catch (Exception e) {
                                onFailure("");
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        notifyUploadFailed();
                    }
                });
    }

    /**
     * Holds back the posts of one upload call until every cover (a .jpg file) of that call is
     * uploaded, so a post carries its cover whichever upload finishes first.
     */
    private static class CoverGate {
        /**
         * Counts the .jpg names among the paths using the same length and name tests as the upload
         * loops, so each counted cover matches one upload whose success calls coverDone.
         */
        private int coversLeft;
        /**
         * Posts held by hold, waiting to run after the last cover.
         */
        private final List<Runnable> waiting = new ArrayList<Runnable>();

        CoverGate(List<String> paths) {
            for (String path : paths) {
                if (path.length() >= 4) {
                    String[] parts = path.split("/");
                    if (parts[parts.length - 1].contains(".jpg")) coversLeft++;
                }
            }
        }

        /** Keeps post until the last cover is in; false when no cover is outstanding. */
        synchronized boolean hold(Runnable post) {
            // Once every cover is done, coversLeft stays at or below zero, so later non-cover
            // files and re-run held posts pass straight through.
            if (coversLeft <= 0) {
                return false;
            }
            waiting.add(post);
            return true;
        }

        /** Counts one cover in, and runs the held posts once it was the last. */
        void coverDone() {
            List<Runnable> ready = new ArrayList<Runnable>();
            // Held posts are copied out under the lock and run after it is released. When a post
            // re-enters onSuccess, hold returns false and the post goes ahead.
            synchronized (this) {
                coversLeft--;
                if (coversLeft <= 0) {
                    ready.addAll(waiting);
                    waiting.clear();
                }
            }
            for (Runnable post : ready) {
                post.run();
            }
        }
    }

    /**
     * Posts two events, one for a dialog and one for a toast, both carrying the upload_fail string
     * resource.
     */
    public void notifyUploadFailed() {
        EventBus.getDefault().post(new EventMessages.UploadFailDialogEvent(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false));
        EventBus.getDefault().post(new EventMessages.UploadFailToastEvent(true, ReaderApplication.getInstace().getResources().getString(R.string.upload_fail), false));
    }

    /**
     * Starts one upload per path of at least four characters. When a non-.jpg file has uploaded
     * and every cover is in, it creates a social post whose attach holds that file's URL and the
     * cover URL. Shorter paths are skipped, but their index is still used in object keys, and an
     * empty or null list returns before any state changes.
     */
    public void uploadSocialPics(final String taskId, final String circleId, final String discussContent, final String extra, final CreatSocialPostBean creatSocialPostBean, ArrayList<String> pics) {
        if (pics == null || pics.size() <= 0)
            return;
        uploadTasks.clear();
        picUrl = "";
        final CoverGate covers = new CoverGate(pics);
        for (
                int i = 0; i < pics.size(); i++) {
            String path = pics.get(i);
            final String objectKeyName;
            if (path.length() >= 4) {
                String[] parts = path.split("/");
                String fileName = parts[parts.length - 1];

                // Example: uploadDir "a/", uploadFile "u" and path "/x/clip.mp4" at index 1 give
                // the key "a/u_1clip.mp4"; the index keeps keys apart when two files share a name.
                objectKeyName = uploadDir + uploadFile + "_" + i + fileName;

                Logger.info("successTopicLocation", path);
                ObjectMetadata meta = new ObjectMetadata();
                // The MIME type is derived from the path, and a content type is set only when one
                // is found.
                String mIMEType = FileTypeUtil.getMIMETypeFromUrl(path);
                Logger.debug("mIMEType", "video-mIMEType:" + mIMEType);

                if (!StringUtils.isEmpty(mIMEType)) {
                    meta.setContentType(mIMEType);
                }
                // Uses ossClient and bucket as they are at this moment, so settings must already
                // be loaded.
                final OssUploadTask uploadTask = new OssUploadTask(ossClient, bucket, objectKeyName, path);
                uploadTasks.add(uploadTask);

                uploadTask.upload("", meta, 0, fileName, null, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        // Any response other than "success" is dropped without reporting a
                        // failure.
                        if (response.equals("success")) {
                            // A non-.jpg file waits here until every cover of this call is uploaded.
                            if (!fileName.contains(".jpg") && covers.hold(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-enters this same onSuccess later with the same response,
                                    // on the thread that finishes the last cover.
                                    onSuccess(response);
                                }
                            })) {
                                return;
                            }
                            if (fileName.contains(".jpg")) {
                                // picUrl is shared by the whole call, so with several covers the
                                // last one to finish is the one attached.
                                picUrl = picRoot + "/" + objectKeyName;
                                Logger.info("successTopicLocation", picUrl);
                                covers.coverDone();

                            } else {
                                String fileUrl = webRoot + "/" + objectKeyName;
                                Logger.info("successTopicLocation", fileUrl);
                                // attach carries the cover URL of this call, or an empty one when
                                // the call has no cover.
                                attachJson = "[{\"src\":\"" + fileUrl + "\",\"pic\":\"" + picUrl + "\"}]";


                                BindPhoneHelper bindPhoneHelper = new BindPhoneHelper();
                                // The attach string finally stored is the one returned by
                                // BindPhoneHelper.buildAttachJson, built from both URLs, the
                                // content, the circle and the extra value.
                                attachJson = bindPhoneHelper.buildAttachJson(fileUrl, picUrl, discussContent, circleId, extra);

                            }
                            if (!fileName.contains(".jpg")) {
                                creatSocialPostBean.attach = attachJson;
                                creatSocialPostBean.attachType = "2";

                                // A new presenter is created for each post; its success triggers
                                // the publish event, the progress notice and uploadCallback.
                                SocialConfigPresenterIml socialPostPresenter = new SocialConfigPresenterIml(ReaderApplication.getInstace());
                                socialPostPresenter.createPost(new ResultCallback<String>() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        EventBus.getDefault().post(new EventMessages.PublishSuccessEvent(true, taskId, true));
                                        ProgressNotifier.getInstance().update(taskId, "提交成功");
                                        ProgressNotifier.getInstance().dismiss(taskId);
                                        if (uploadCallback != null) uploadCallback.onUploadSuccess();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        notifyUploadFailed();
                                    }
                                }, creatSocialPostBean);
                                // The task is released once createPost has been called, without
                                // waiting for createPost's result.
                                uploadTask.release();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        notifyUploadFailed();
                    }
                });
                // The async handle is kept so cancelTasks can cancel this upload.
                OSSAsyncTask task = uploadTask.getAsyncTask();
                ossTasks.add(task);
            }
        }
    }

    /**
     * Fills a TopicBean from the arguments and uploads each path the same way as uploadSocialPics.
     * It stores cover URLs with setVideoPics and other file URLs with setVideos, then publishes
     * the topic for each non-.jpg file.
     */
    public void uploadVideoTopic(final String taskId, final String topicID, final String uid, final String discussContent, final String publishstatus, final ArrayList<String> pics) {
        final TopicBean topicBean = new TopicBean();
        topicBean.setTopicID(topicID);
        topicBean.discussID = discussId;
        topicBean.setDiscussContent(discussContent);
        topicBean.setUid(uid);
        topicBean.setPublishstatus(publishstatus);
        // The bean is built before this check, but when pics is null or empty nothing is uploaded
        // or published.
        if (pics == null || pics.size() <= 0)
            return;
        uploadTasks.clear();
        final CoverGate covers = new CoverGate(pics);
        for (
                int i = 0; i < pics.size(); i++) {
            String path = pics.get(i);
            final String objectKeyName;
            if (path.length() >= 4) {
                String[] parts = path.split("/");
                String fileName = parts[parts.length - 1];

                objectKeyName = uploadDir + uploadFile + "_" + i + fileName;

                Logger.info("successTopicLocation", path);
                ObjectMetadata meta = new ObjectMetadata();
                String mIMEType = FileTypeUtil.getMIMETypeFromUrl(path);
                Logger.debug("mIMEType", "video-mIMEType:" + mIMEType);

                if (!StringUtils.isEmpty(mIMEType)) {
                    meta.setContentType(mIMEType);
                }
                final OssUploadTask uploadTask = new OssUploadTask(ossClient, bucket, objectKeyName, path);
                uploadTasks.add(uploadTask);

                uploadTask.upload("", meta, 0, fileName, null, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        if (response.equals("success")) {
                            // A non-.jpg file waits here until every cover of this call is uploaded.
                            if (!fileName.contains(".jpg") && covers.hold(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(response);
                                }
                            })) {
                                return;
                            }
                            if (fileName.contains(".jpg")) {
                                // This picUrl is local, so the field read by uploadSocialPics is
                                // left unchanged.
                                String picUrl = picRoot + "/" + objectKeyName;
                                Logger.info("successTopicLocation", picUrl);
                                topicBean.setVideoPics(picUrl);
                                covers.coverDone();
                            } else {
                                String fileUrl = webRoot + "/" + objectKeyName;
                                Logger.info("successTopicLocation", fileUrl);
                                topicBean.setVideos(fileUrl);
                            }
                            // Publishing starts when a non-.jpg file finishes and the covers are in
                            // topicBean.
                            if (!fileName.contains(".jpg")) {
                                // The completion callback does nothing; the outcome is handled by
                                // the ResultCallback passed to publish below.
                                TopicPublisher topicPublisher = new TopicPublisher(new TopicPublishCallback() {
                                    @Override
                                    public void onComplete() {
                                    }
                                });
                                topicPublisher.discussId = discussId;
                                topicPublisher.publish(topicBean, discussContent, uid, publishstatus, topicID, pics, new ResultCallback<String>() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        // An empty reply produces no event at all; a reply that
                                        // cannot be parsed goes to onFailure with the exception
                                        // message.
                                        if (!StringUtils.isEmpty(response.toString())) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                boolean success = jsonObject.optBoolean("success");
                                                String msg = jsonObject.optString("msg");

                                                // A reply with success false goes through onFailure.
                                                if (success) {
                                                    EventBus.getDefault().post(new EventMessages.PublishSuccessEvent(true, taskId, true));
                                                    ProgressNotifier.getInstance().update(taskId, "提交成功");
                                                    ProgressNotifier.getInstance().dismiss(taskId);
                                                    if (uploadCallback != null) uploadCallback.onUploadSuccess();
                                                } else {
                                                    onFailure(msg);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                onFailure(e.getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        // Posts a sticky toast event, which EventBus keeps for
                                        // subscribers that register later, before the two regular
                                        // failure events.
                                        EventBus.getDefault().postSticky(new EventMessages.UploadFailToastEvent(true, "上传失败", false));
                                        notifyUploadFailed();
                                    }
                                });
                                uploadTask.release();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        notifyUploadFailed();
                    }
                });
                OSSAsyncTask task = uploadTask.getAsyncTask();
                ossTasks.add(task);
            }
        }
    }


    /**
     * Hands the whole map to PhotoApi.commit and collects the results in uploadFilesForJifenbao;
     * once every input is accounted for, the listener gets onEndUploadedImages.
     */
    public void commitPhotos(final String uName, final String url,final LinkedHashMap<String, String> uploadFiles) {

        final LinkedHashMap<String, String> uploadFilesForJifenbao = new LinkedHashMap<String, String>();
        PhotoApi.getInstance().commit(uName, url, uploadFiles, new ResultCallback<LinkedHashMap<String, String>>() {
            @Override
            public void onStart() {
                if (progressListener != null) {
                    progressListener.onStartUploadedImages();
                }
            }

            @Override
            public void onSuccess(LinkedHashMap<String, String> response) {
                // Each onSuccess may deliver part of the results. putAll merges them, and repeated
                // keys overwrite instead of adding, so the size counts distinct keys.
                uploadFilesForJifenbao.putAll(response);
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + response);

                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-" + response);
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-in-size-" + uploadFiles.toString());
                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-out-size-" + uploadFilesForJifenbao.toString());
                if (progressListener != null) {
                    // For example, 2 results out of 5 inputs give 2 / 5 * 100 = 40.
                    float percent = (float) uploadFilesForJifenbao.size() / uploadFiles.size() * 100f;
                    progressListener.onUploadImagesProgress((int) percent);
                }
                if (uploadFilesForJifenbao.size() == uploadFiles.size()) {
                    Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + uploadFilesForJifenbao.toString());
                    if(progressListener != null){
                        progressListener.onEndUploadedImages(uploadFilesForJifenbao);
                    }
                }
            }

            @Override
            public void onFailure(LinkedHashMap<String, String> msg) {

                Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onFail-" + msg);
                if (progressListener != null) {
                    float percent = (float) uploadFilesForJifenbao.size() / uploadFiles.size() * 100f;
                    progressListener.onUploadImagesProgress((int) percent);
                }
                // Retries happen while retryCount is 0 through 3, so up to four retries in total
                // across this instance. Each retry is a new commitPhotos call with a fresh, empty
                // tally and the same input map.
                if (retryCount <= 3) {
                    if (progressListener != null) {
                        progressListener.onUploadImagesProgress(1);
                    }
                    retryCount++;
                    commitPhotos(uName, url, uploadFiles);
                } else {
                    uploadFilesForJifenbao.putAll(new LinkedHashMap<String, String>());

                    // Once retries run out, only a tally whose size already equals the input size
                    // counts as done; anything smaller reports an upload failure.
                    if (uploadFilesForJifenbao.size() == uploadFiles.size()) {
                        Logger.debug("commitPublishPhotos", "-commitPublishPhotos-onSuccess-all-" + uploadFilesForJifenbao.toString());
                        if(progressListener != null){
                            progressListener.onEndUploadedImages(uploadFilesForJifenbao);
                        }
                    } else {
                        notifyUploadFailed();
                    }
                }
            }
        });

    }

    /**
     * Resets the shared compression state, then runs compressImages on a new thread, which stays
     * blocked in the polling loop until all entries are recorded.
     */
    public void compressPhotos(final HashMap<String, String> uploadFilesPaths) {
        compressReady = true;
        allDone = false;
        compressedImages.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<String, String> fileLinkedHashMap = new LinkedHashMap<String, String>();
                compressImages(uploadFilesPaths, new ResultCallback<LinkedHashMap<String, String>>() {
                    // done lets the listener receive onEndCompressImages at most once, whichever
                    // of onSuccess or onFailure comes first; with no listener, nothing is
                    // reported.
                    boolean done = false;
                    @Override
                    public void onStart() {
                        if(progressListener != null){
                            progressListener.onStartCompressImages();
                        }
                    }

                    @Override
                    public void onSuccess(LinkedHashMap<String, String> response) {
                        if(progressListener != null && !done) {
                            // Copies the entries into a separate map, so a later run that clears
                            // compressedImages does not empty the map handed to the listener.
                            fileLinkedHashMap.putAll(response);
                            done = true;
                            Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + fileLinkedHashMap.toString());
                            progressListener.onEndCompressImages(fileLinkedHashMap);
                        }

                    }

                    @Override
                    public synchronized void onFailure(LinkedHashMap<String, String>  response) {
                        if(progressListener != null && !done){
                            fileLinkedHashMap.putAll(response);
                            done = true;
                            Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + fileLinkedHashMap.toString());
                            progressListener.onEndCompressImages(fileLinkedHashMap);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Resets the same state as compressPhotos, but startCompress only starts the first entry and
     * the new thread then ends. The remaining entries are chained from the compression callbacks,
     * which run on the main thread.
     */
    public void compressPhotosAsync(final LinkedHashMap<String, String> uploadFilesPaths) {
        compressReady = true;
        allDone = false;
        compressedImages.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                    final LinkedHashMap<String, String> fileLinkedHashMap = new LinkedHashMap<String, String>();
                    startCompress(uploadFilesPaths, new ResultCallback<LinkedHashMap<String, String>>() {
                        boolean done = false;
                        @Override
                        public void onStart() {
                            if(progressListener != null){
                                progressListener.onStartCompressImages();
                            }
                        }

                        @Override
                        public void onSuccess(LinkedHashMap<String, String> compressedImages) {
                            if(progressListener != null && !done) {
                                fileLinkedHashMap.putAll(compressedImages);
                                done = true;
                                Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + fileLinkedHashMap.toString());
                                progressListener.onEndCompressImages(fileLinkedHashMap);
                            }
                        }

                        @Override
                        public synchronized void onFailure(LinkedHashMap<String, String> compressedImages) {
                            if(progressListener != null && !done){
                                fileLinkedHashMap.putAll(compressedImages);
                                done = true;
                                Logger.debug("commitPublishPhotos", "-compressImages-onSuccess-all-" + fileLinkedHashMap.toString());
                                progressListener.onEndCompressImages(fileLinkedHashMap);
                            }
                        }
                    });

            }
        }).start();

    }
    /**
     * Calls cancel on every task recorded in ossTasks, finished or not; the list itself is kept.
     */
    public void cancelTasks(){
        if(ossTasks != null){
            for(int i=0;i<ossTasks.size();i++){
                OSSAsyncTask task = ossTasks.get(i);
                task.cancel();
            }
        }
    }
}
