/*
 * Receives the template download started by CacheManager.downloadTemplate. Network failures or an
 * empty body become onError(""). A usable body is handed to TemplateSaveTask on a new thread for
 * saving and unpacking.
 */
package cn.talrolor.city;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TemplateDownloadCallback implements Callback<ResponseBody> {

    final ResultCallback callback;
    final String templateName;
    final CacheManager cacheManager;

    TemplateDownloadCallback(CacheManager cacheManager, ResultCallback callback, String fileName) {
        this.cacheManager = cacheManager;
        this.callback = callback;
        this.templateName = fileName;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {

        if (callback != null) {
            callback.onError("");
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

        // Only a response with a readable body stream is saved; other cases go to onError.
        if (response != null && response.body() != null && response.body().byteStream() != null) {
            Logger.error("downloadTemplateFile", "downloadTemplateFile-onResponse-" + response.body().byteStream());
            // Saving and unpacking run on a separate thread, so the callback's later onSuccess or
            // onError calls come from that thread.
            new Thread(new TemplateSaveTask(this, response)).start();
        } else if (callback != null) {
            callback.onError("");
        }
    }


}
