package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Aliyun OSS's client. The storage is a local folder (files/oss/ of the app, or the
 * folder named by the system property "oss.root"): an upload copies the file to
 * bucket/objectKey there, reporting progress, and answers with the key.
 */
public class OSSClient implements OSS {

    private static final int CHUNK = 64 * 1024;

    private final File root;
    private final ExecutorService executor;

    /**
     * The endpoint and credentialProvider arguments are ignored in this stub, unlike the real
     * OSSClient, which sends each request to the endpoint and signs it with the provider's
     * credentials.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        String folder = System.getProperty("oss.root");
        this.root = folder != null ? new File(folder) : new File(context.getFilesDir(), "oss");
        this.executor = Executors.newFixedThreadPool(conf == null ? 5 : conf.getMaxConcurrentRequest());
    }

    /** The file an object is stored in. */
    public File getObjectFile(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        task.setFuture(executor.submit(() -> {
            try {
                PutObjectResult result = store(request, task);
                if (completedCallback != null) {
                    completedCallback.onSuccess(request, result);
                }
                return result;
            } catch (ClientException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, e, null);
                }
                throw e;
            }
        }));
        return task;
    }

    /** Copies the request's data into the bucket folder, stopping if the task is cancelled. */
    private PutObjectResult store(PutObjectRequest request, OSSAsyncTask<?> task) throws ClientException {
        File target = getObjectFile(request.getBucketName(), request.getObjectKey());
        target.getParentFile().mkdirs();
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try {
            long total;
            InputStream in;
            if (request.getUploadData() != null) {
                total = request.getUploadData().length;
                in = new ByteArrayInputStream(request.getUploadData());
            } else {
                File source = new File(request.getUploadFilePath());
                total = source.length();
                in = new FileInputStream(source);
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[CHUNK];
                long sent = 0;
                int n;
                while ((n = input.read(buffer)) > 0) {
                    if (task != null && task.isCanceled()) {
                        throw new ClientException("upload canceled", null, true);
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(request, sent, total);
                    }
                }
            }
            return new PutObjectResult(request.getObjectKey());
        } catch (ClientException e) {
            target.delete();
            throw e;
        } catch (Exception e) {
            target.delete();
            throw new ClientException(String.valueOf(e.getMessage()), e, false);
        }
    }
}
