package cn.talrolor.city;

import android.os.Handler;

import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;

/**
 * Shared state of a political question's media upload: the handler of the page that asks, which
 * worker threads post their progress to, and that page's upload dialog.
 */
public class UploadManager {

    private static UploadManager instance;

    public Handler handler;
    public MaterialDialog dialog;

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * An upload runs while its dialog shows.
     */
    public boolean isUploading() {
        return dialog != null && dialog.isShowing();
    }
}
