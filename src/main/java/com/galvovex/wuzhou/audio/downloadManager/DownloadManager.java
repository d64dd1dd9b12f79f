/*
 * Gives the process one shared entry point to the download system and forwards almost every call
 * to a DownloadStore held in one field. init must run before the other calls: it creates the store
 * once with the given concurrency limit. close releases the store and clears the field, so a later
 * init can build a new one. Besides forwarding, it builds tasks and builders bound to the store,
 * and it shows a confirmation dialog and toast messages about downloading.
 */
package com.galvovex.wuzhou.audio.downloadManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.talrolor.city.AssertUtils;
import cn.talrolor.city.SharedPrefsUtils;
import cn.talrolor.city.ConfirmListener;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.DownloadObserver;
import cn.talrolor.city.DownloadTaskListener;
import cn.talrolor.city.DownloadManagerListener;
import cn.talrolor.city.NetworkCheckCallback;
import cn.talrolor.city.DownloadState;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

import java.util.List;

/**
 * 下载管理类
 * */
public class DownloadManager {
    /**
     * Null before init and after close; most forwarding methods pass it to
     * AssertUtils.assertNotNull first.
     */
    private DownloadStore store;
    public static final String DIR_NAME = "downloadManager";
    public final static String DOWNLOADING_LIST_CACHE_KEY = "downloadingListCacheKey";

    private DownloadManager() {

    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is built when getInstance first touches SingletonHolder, and
         * JVM class initialisation makes that happen once across threads.
         */
        private static DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return SingletonHolder.instance;
    }

    public void addTask(DownloadObserver task) {
        AssertUtils.assertNotNull(store);
        store.addTask(task);
    }

    public void addListener(DownloadManagerListener l) {
        AssertUtils.assertNotNull(store);
        store.addListener(l);
    }

    public void removeListener(DownloadManagerListener l) {
        AssertUtils.assertNotNull(store);
        store.removeListener(l);
    }

    /**
     * The downloads not finished yet, newest first.
     */
    public List<DownloadTask> getTasks() {
        // Returns the same list as getDownloadingTasks.
        return getDownloadingTasks();
    }

    public boolean isDownloading() {
        AssertUtils.assertNotNull(store);
        return store.isDownloading();
    }

    /**
     * The state of the download with this id, given as text; -1 for none.
     */
    public long getState(String downloadId) {
        AssertUtils.assertNotNull(store);
        return store.getState(downloadId);
    }

    /**
     * Asks, as showDeleteConfirmDialog does with the flag, before downloading off Wi-Fi; the
     * callback hears whether the user agreed.
     */
    public void checkWifiThen(Context context, String flag, final NetworkCheckCallback callback) {
        // Passes the dialog's yes or no answer to the callback unchanged; with flag "2", a yes
        // also stores the non-WiFi download preference.
        showDeleteConfirmDialog(context, flag, new ConfirmListener() {
            @Override
            public void onResult(boolean confirmed) {
                callback.onResult(confirmed);
            }
        });
    }

    public void registerListener(DownloadListener2 l) {
        AssertUtils.assertNotNull(store);
        store.registerListener(l);
    }

    public boolean hasDownload(String key) {
        AssertUtils.assertNotNull(store);
        return store.hasDownload(key);
    }

    public DownloadTask createTask(DownloadInfo info, DownloadTaskListener listener) {
        // The store is passed without a check, and the DownloadTask constructor calls
        // store.attachTask, so init must have run first.
        return new DownloadTask(store, info, listener);
    }

    public void saveInfo(DownloadInfo info) {
        AssertUtils.assertNotNull(store);
        store.saveInfo(info);
    }

    public void close() {
        AssertUtils.assertNotNull(store);
        store.close();
        // Clearing the field lets the next init create a fresh store.
        store = null;
    }

    public List<DownloadInfo> getAllInfos() {
        // This method and the two after it skip the store check, so before init or after close
        // they throw NullPointerException.
        return store.getAllInfos();
    }

    public List<DownloadTask> getDownloadingTasks() {
        AssertUtils.assertNotNull(store);
        return store.getDownloadingTasks();
    }

    public DownloadInfo getDownloadInfo(String key) {
        return store.getDownloadInfo(key);
    }

    public long getFinishedLength(String key) {
        return store.getFinishedLength(key);
    }

    public void init(Context context, int maxDownloadCount) {
        // A second init while a store exists is ignored, including its maxDownloadCount.
        if (store == null) {
            store = new DownloadStore(maxDownloadCount);
            store.init(context);
        }
    }

    public boolean hasPendingTasks() {
        AssertUtils.assertNotNull(store);
        return store.hasPendingTasks();
    }

    public DownloadTask.Builder createBuilder(long downloadId, String url, String name, String extras, long contentLength, String mediaTime) {
        AssertUtils.assertNotNull(store);
        // Fills the store-bound builder through its package-private setters and leaves source,
        // path and listener for the caller to set before build().
        return new DownloadTask.Builder(store).setDownloadId(downloadId).setUrl(url).setName(name).setExtras(extras).setContentLength(contentLength).setMediaTime(mediaTime);
    }

    public void removeTask(DownloadObserver task) {
        AssertUtils.assertNotNull(store);
        store.removeTask(task);
    }

    public void updateState(DownloadState state) {
        AssertUtils.assertNotNull(store);
        store.updateState(state);
    }

    /**
     * Shows a custom-layout dialog whose message depends on flag. "1" simply asks whether to
     * download; any other value says non-WiFi downloading is switched off and asks whether to turn
     * it on. Both buttons dismiss the dialog before reporting true or false to the listener, which
     * may be null.
     */
    public void showDeleteConfirmDialog(final Context context, final String flag, final ConfirmListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View cView = LayoutInflater.from(context).inflate(R.layout.my_download_delete_confirm_custom_view, null);
        builder.setView(cView);
        final AlertDialog dialog = builder.create();

        TextView okBtn = (TextView)cView.findViewById(R.id.ok);
        TextView cancelBtn = (TextView)cView.findViewById(R.id.cancle);
        TextView contentTv = (TextView)cView.findViewById(R.id.content);
        if ("1".equals(flag)) {
            contentTv.setText("是否下载？");
        } else {
            contentTv.setText("当前设置为关闭非WiFi网络下载，是否开启非WiFi网络下载？");
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flag "2" records consent, by storing "true" under the
                // not_wifi_status_download_cache_ preference; other flags change nothing on
                // confirm.
                if ("2".equals(flag)) {//开启非wifi状态缓存权限
                    SharedPrefsUtils.putString(context,"not_wifi_status_download_cache_", "true");
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
        dialog.show();
        //下面这几段代码用来自定义dialog的显示宽度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 80% of the screen width held by ReaderApplication, so 1080 px gives 864. It
        // is set after show() on the dialog's window.
        lp.width = (int) (ReaderApplication.getInstace().screenWidth*0.8);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * true reports that the audio was queued; false says it is already downloaded or already in
     * the queue.
     */
    public void showQueueToast(boolean state){
        String msg = "";
        if(state){
            msg = "已加入到下载队列";
        }else{
            msg = "您要选择的音频已经完成下载或者已经在下载队列中";
        }
        ToastUtils.show(msg);
    }



    /**
     * Callback for changes to a DownloadInfo, registered through registerListener.
     */
    public interface DownloadListener2 {
        void onInfoUpdated(DownloadInfo di);
    }

}
