package cn.talrolor.city;

/**
 * Hears a video upload: its progress and time, the uploaded video's address, and the result.
 */
public interface VideoUploadView {
    void onProgress(long time, int type);

    void onTimeChanged(String allTime);

    void onVideoUploaded(String url);

    void onUploadResult(boolean success);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
