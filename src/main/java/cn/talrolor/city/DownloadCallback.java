/*
 * Receives the response to downloadFile. When a body stream is present, it hands the response to a
 * DownloadRunnable on a new thread, which writes the file and reports the result; otherwise the
 * caller gets onError(""). The result callback is called without null checks, so callers of
 * downloadFile must pass one.
 */
package cn.talrolor.city;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DownloadCallback implements Callback<ResponseBody> {
    final boolean publicDir;
    final boolean overwrite;
    final RequestManager2 requestManager;
    final ResultCallback callback;
    final String path;


    DownloadCallback(RequestManager2 requestManager, boolean isPublic, String path, boolean overwrite, ResultCallback callback) {
        this.requestManager = requestManager;
        this.publicDir = isPublic;
        this.path = path;
        this.overwrite = overwrite;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.callback.onError("");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response == null || response.body() == null || response.body().byteStream() == null) {
            this.callback.onError("");
        } else {
            Logger.debug("downloadFile", "downloadFile-onResponse-" + response.body().byteStream());
            // The copy runs on its own thread, so the file write does not happen on the thread
            // that delivered the response.
            new Thread(new DownloadRunnable(this, response)).start();
        }
    }
}
