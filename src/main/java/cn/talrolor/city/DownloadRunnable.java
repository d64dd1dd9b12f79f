/*
 * Writes a downloaded body to disk on a worker thread, choosing the public or private directory
 * from the DownloadCallback flags. It reports the saved path or an error through that callback,
 * and the callback runs on this worker thread.
 */
package cn.talrolor.city;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Response;

class DownloadRunnable implements Runnable {
    final Response response;
    final DownloadCallback outer;


    DownloadRunnable(DownloadCallback callback, Response response) {
        this.outer = callback;
        this.response = response;
    }

    @Override
    public void run() {
        File savedFile = null;
        // publicDir and overwrite come straight from the downloadFile arguments.
        if (this.outer.publicDir) {
            savedFile = FileUtils2.saveToPublicDir(this.outer.path, ((ResponseBody) this.response.body()).byteStream(), this.outer.overwrite);
        } else {
            savedFile = FileUtils2.saveToPrivateDir(this.outer.path, ((ResponseBody) this.response.body()).byteStream(), this.outer.overwrite);
        }
        // A null result and a file that is missing afterwards both count as failure.
        if (savedFile != null && savedFile.exists()) {
            Logger.debug("downloadFile", "-downloadFile-0" + savedFile.getAbsolutePath());
            // The caller receives the path as given by getPath, while the absolute form is only
            // logged.
            this.outer.callback.onSuccess(savedFile.getPath());
        } else {
            Logger.debug("downloadFile", "-downloadFile-1");
            this.outer.callback.onError("");
        }
    }
}
