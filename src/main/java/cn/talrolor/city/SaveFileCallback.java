/*
 * Entry callback for downloadToFile. A response with a body stream goes to SaveFileRunnable on a
 * new thread, which writes it using fileDir, fileName and mode. A missing response, body or stream
 * ends in onError("no return value : "), and a network failure ends in onError(""). The result
 * callback may be null throughout.
 */
package cn.talrolor.city;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SaveFileCallback implements Callback<ResponseBody> {
    final String fileDir;
    final String fileName;
    final int mode;
    final RequestManager2 outer;
    final ResultCallback callback;

    SaveFileCallback(RequestManager2 request, String fileDir, String fileName, int mode, ResultCallback callback) {
        this.outer = request;
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null)
            resultCallback.onError("");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response == null || response.body() == null || response.body().byteStream() == null) {
            ResultCallback resultCallback = this.callback;
            if (resultCallback != null)
                resultCallback.onError("no return value : ");
        } else {
            // The stream is written off the thread that delivered the response.
            new Thread(new SaveFileRunnable(this, response)).start();
        }
    }
}
