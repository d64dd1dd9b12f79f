package cn.talrolor.city;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file to object storage under a key. The callback gets "success", or the
 * error text; the running request can be had for cancelling.
 */
public class OssUploadTask {

    private OSS ossClient;
    private final String bucket;
    private final String objectKey;
    private final String path;
    private OSSAsyncTask<PutObjectResult> asyncTask;

    public OssUploadTask(OSS ossClient, String bucket, String objectKey, String path) {
        this.ossClient = ossClient;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.path = path;
    }

    /**
     * Starts the upload.
     *
     * @param contentType a content type that overrides the metadata's, "" for none
     * @param meta        the object's metadata, may be null
     * @param index       the file's place among the files of its post, for the log
     * @param fileName    the file's name, for the log
     * @param progress    hears the bytes sent, may be null
     */
    public void upload(final String contentType, final ObjectMetadata meta, final int index, final String fileName,
                       final ProgressListener progress, final ResultCallback<String> callback) {
        if (ossClient == null) {
            if (callback != null) {
                callback.onError("no storage client");
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        ObjectMetadata metadata = meta;
        if (contentType != null && !contentType.isEmpty()) {
            if (metadata == null) {
                metadata = new ObjectMetadata();
            }
            metadata.setContentType(contentType);
        }
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, path, metadata);
        if (progress != null) {
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    progress.onProgress(currentSize, totalSize, currentSize >= totalSize);
                }
            });
        }
        asyncTask = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (callback != null) {
                    callback.onSuccess("success");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Logger.error("OssUploadTask", index + " " + fileName + " upload failed: "
                        + (clientException != null ? clientException.getMessage() : serviceException));
                if (callback != null) {
                    callback.onError(clientException != null ? clientException.getMessage() : String.valueOf(serviceException));
                }
            }
        });
    }

    public OSSAsyncTask<PutObjectResult> getAsyncTask() {
        return asyncTask;
    }

    /**
     * Cancels the upload if it still runs and lets go of the client.
     */
    public void release() {
        if (asyncTask != null && !asyncTask.isCompleted()) {
            asyncTask.cancel();
        }
        ossClient = null;
    }
}
