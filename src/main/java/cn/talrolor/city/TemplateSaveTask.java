/*
 * Background task that writes the downloaded template to localTemplate.zip and records the
 * template name for isTemplateReady. It then unpacks the template together with the configured
 * font from assets and reports success, or an error when saving or unpacking fails.
 */
package cn.talrolor.city;

import android.content.res.AssetManager;

import com.galvovex.wuzhou.ReaderApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

class TemplateSaveTask implements Runnable {

    private final TemplateDownloadCallback loader;
    private final Response response;

    TemplateSaveTask(TemplateDownloadCallback callback, Response response) {
        this.loader = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // saveToFile returns null or a missing file on failure, and that case is reported as
        // onError("").
        File file = FileUtils2.saveToFile("localTemplate.zip", ((ResponseBody) this.response.body()).byteStream(), true);
        if (file != null && file.exists()) {
            // Everything after a successful save runs only when a callback exists. Without one,
            // the file is written but the name is not stored and the template is not unpacked.
            if (loader.callback != null) {

                CacheManager.getInstance().prefsStore.getString("newsTemplateDown");
                // The name is stored before unpacking. isTemplateReady also checks that the
                // unpacked directory exists.
                loader.cacheManager.prefsStore.putString("cache_Template_Name_", this.loader.templateName);
                AssetManager assetManager = ReaderApplication.getInstace().getAssets();
                InputStream fontInputStream = null;
                try {
                    // If the font asset cannot be opened, the error is logged and unpacking
                    // proceeds with a null font stream.
                    fontInputStream = assetManager.open("fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int flag;
                try {
                    // The finally block closes the font stream even when unpackTemplate throws.
                    flag = FileUtils2.unpackTemplate(ReaderApplication.getInstace(), FileUtils2.getTemplatePath(), 0, fontInputStream);
                } finally {
                    if (fontInputStream != null) {
                        try {
                            fontInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A flag of -1 is treated as an unpack failure; any other value counts as success.
                if (flag != -1) {
                    loader.callback.onSuccess(null);
                } else {
                    if (loader.callback != null) {
                        loader.callback.onError("");
                    }
                }
            }
        } else {
            if (loader.callback != null) {
                loader.callback.onError("");
            }
        }
    }

}
