/*
 * Runs on its own thread to write a downloaded body through FileUtils2.saveStream with the
 * application instance. It then reports onSuccess(true) or onError("save file failed"), calling
 * the result callback from this worker thread.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

import okhttp3.ResponseBody;

import retrofit2.Response;

class SaveFileRunnable implements Runnable {
    final Response response;
    final SaveFileCallback outer;

    SaveFileRunnable(SaveFileCallback callback, Response response) {
        this.outer = callback;
        this.response = response;
    }

    @Override
    public void run() {
        ReaderApplication application = ReaderApplication.getInstace();
        boolean result = FileUtils2.saveStream(application, this.outer.fileDir, this.outer.fileName, ((ResponseBody) this.response.body()).byteStream(), this.outer.mode);
        if (result) {
            // onSuccess receives the Boolean true, not a path.
            if (this.outer.callback != null)
                this.outer.callback.onSuccess(result);
        } else {
            if (this.outer.callback != null)
                this.outer.callback.onError("save file failed");
        }
    }
}
