/*
 * Loads news columns, app configuration and the client template through one shared CacheManager.
 * loadColumns, loadColumnsWithCache and loadConfig each pass a loader to
 * RequestManager2.fetchAppToken. That loader signs and enqueues a request and stores the Call in
 * columnsCall or downloadCall, so cancelCalls can abort it. Column results are cached in
 * cacheStore per domain and app version name, either as a ColumnsResponse object or as raw JSON,
 * under the same key string. downloadTemplate unpacks the bundled template first, then downloads
 * the named template unless isTemplateReady already matches it.
 */
package cn.talrolor.city;

import android.app.Activity;
import android.content.res.AssetManager;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.ConfigCallBackBean;
import com.galvovex.wuzhou.welcome.beans.ColumnsResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;

public class CacheManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CacheManager instance = null;
    public static final int MODE_SERVICE = 0;
    public static final int MODE_LOCAL = 1;
    /**
     * Shared by ConfigLoader and ConfigResponseCallback: a config reload is retried only while
     * this is below 3.
     */
    public int retryCount = 0;
    public AppPrefs prefsStore;
    public CacheStore cacheStore;
    ApiService columnsApi;
    /**
     * Holds the config request enqueued by ConfigLoader so that cancelCalls can cancel it.
     */
    Call downloadCall;

    /**
     * Both stores read ReaderApplication.applicationContext, so that context must be set before
     * the first getInstance call.
     */
    private CacheManager() {
        this.prefsStore = AppPrefs.getInstance(ReaderApplication.applicationContext);
        this.cacheStore = CacheStore.getInstance(ReaderApplication.applicationContext);
        this.columnsApi = ServiceFactory.create(ApiService.class);
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Key format is cache_allColumns_<domain>_<appVersionName>, so a new app version name never
     * reads columns cached by another.
     */
    public static void saveColumnsCache(String domain, ColumnsResponse res) {
        CacheManager.getInstance().cacheStore
                .putObject("cache_allColumns_" + domain + "_" + ReaderApplication.getInstace().appVersionName, res);
    }

    /**
     * Both column loaders overwrite this field, so cancelCalls reaches only the most recently
     * enqueued columns request.
     */
    Call columnsCall;

    /**
     * Each field is nulled after cancelling, so calling this again does nothing until a new
     * request is stored.
     */
    public void cancelCalls() {
        if (downloadCall != null) {
            downloadCall.cancel();
            downloadCall = null;
        }
        if (columnsCall != null) {
            columnsCall.cancel();
            columnsCall = null;
        }
    }


    /**
     * Calls onStart, then either reports success at once and returns null, or returns the enqueued
     * download Call whose result reaches callback through TemplateDownloadCallback.
     */
    public Call downloadTemplate(String url, ResultCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        String fileName = "";
        if (url != null) {
            // The file name is whatever follows the last slash: "a/b/tpl.zip" gives "tpl.zip". A
            // URL with no slash gives lastIndexOf -1, so the whole string is used.
            fileName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
        }
        // A template already recorded under this same name needs no download; onSuccess gets null
        // because there is no payload.
        if (isTemplateReady(fileName)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return null;
        } else {
            // 拷贝
            AssetManager assetManager = ReaderApplication.getInstace().getAssets();
            InputStream in = null;
            FileOutputStream out = null;

            // Before downloading, the bundled asset zip is copied to templateDir/localTemplate.zip
            // and unpacked, so a template exists even if the download fails.
            try {
                in = assetManager.open("template/localClientTemplate.zip");
                File outFile = new File(FileUtils2.templateDir, "localTemplate.zip");
                out = new FileOutputStream(outFile);

                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = in.read(buf)) != -1) {
                    out.write(buf, 0, i);
                }
                out.flush();
                // Unpacks with no font stream, unlike TemplateSaveTask, which passes the
                // configured font.
                FileUtils2.unpackTemplate(ReaderApplication.getInstace(), FileUtils2.getTemplatePath(), 0, null);
            } catch (IOException e) {
                // Copy or unpack errors are only logged; the download below is still started.
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The download runs whether or not the asset copy succeeded. The returned Call lets
            // the caller cancel it.
            Call call = ApiClient.getInstance().download(url, fileName);
            call.enqueue(new TemplateDownloadCallback(this, callback, fileName));
            return call;
        }

    }

    public ColumnsResponse getColumnsCache(String domain) {
        return (ColumnsResponse) cacheStore
                .getObject("cache_allColumns_" + domain + "_" + ReaderApplication.getInstace().appVersionName);
    }

    public String getColumnsJson(String domain) {
        return cacheStore.getString("cache_allColumns_" + domain + "_" + ReaderApplication.getInstace().appVersionName);
    }

    /**
     * 判断模板文件是否已经下载
     */
    public boolean isTemplateReady(String fileName) {
        // The name saved by TemplateSaveTask after a successful download; a null value makes the
        // method return false.
        String localTemplateName = prefsStore.getString("cache_Template_Name_");
        File dirFile = FileUtils2.getDir(null, "FounderReader", "localClientTemplate", FileUtils2.rootDir);

        // Both conditions must hold: the stored name equals fileName, and the unpacked template
        // directory exists.
        if (localTemplateName != null && localTemplateName.equals(fileName)) {
            if (dirFile.exists()) {
                return true;
            }
        }

        return false;
    }


    /**
     * 加载栏目
     */
    public void loadColumns(Activity activity, boolean showLoading, String domian, ResultCallback cb) {
        // showLoading decides whether ColumnsLoader first hands cached JSON to cb before the
        // network result.
        RequestManager2.getInstance().fetchAppToken(new ColumnsLoader(this, domian, cb, showLoading, activity));
    }

    /**
     * 加载栏目带有缓存
     */
    public void loadColumnsWithCache(Activity activity, boolean showLoading, String domian, ResultCallback<ColumnsResponse> cb) {
        // showLoading is stored by ColumnsCacheLoader as its useCache flag, which gates the
        // comparison with the cached columns.
        RequestManager2.getInstance().fetchAppToken(new ColumnsCacheLoader(this, domian, cb, activity, showLoading));
    }


    public void loadConfig(final ResultCallback<ConfigCallBackBean> cb) {
        RequestManager2.getInstance().fetchAppToken(new ConfigLoader(this, cb));
    }


    /**
     * Uses the same key string as saveColumnsCache, but stores raw JSON text through putString.
     */
    public void saveColumnsJson(String domain, String json) {
        cacheStore.putString("cache_allColumns_" + domain + "_" + ReaderApplication.getInstace().appVersionName, json);
    }

}
