/*
 * Runs on a Future the caller sets; getResult wraps a ServiceException cause as ClientException,
 * where the SDK rethrows it.
 */
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Stand-in for Aliyun OSS's running request, which can be waited for or cancelled. */
public class OSSAsyncTask<T> {

    private volatile boolean canceled;
    private Future<T> future;

    public void setFuture(Future<T> future) {
        this.future = future;
    }

    public void cancel() {
        canceled = true;
        if (future != null) {
            future.cancel(true);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isCompleted() {
        return future != null && future.isDone();
    }

    public T getResult() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof ClientException) {
                throw (ClientException) e.getCause();
            }
            throw new ClientException(String.valueOf(e.getCause()), e.getCause(), false);
        } catch (Exception e) {
            throw new ClientException("canceled", e, true);
        }
    }
}
