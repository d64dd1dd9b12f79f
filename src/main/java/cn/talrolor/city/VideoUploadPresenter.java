package cn.talrolor.city;

import android.content.Context;

/**
 * Uploads a creation's video to object storage, as SubmitPresenter uploads a question's, and
 * gives the page the video's address ("" when the upload failed). A failed upload may be retried
 * twice; after that the page gets the error.
 */
public class VideoUploadPresenter {

    private static final int MAX_RETRIES = 2;

    private final Context context;
    private final VideoUploadView view;
    private SubmitPresenter uploader;
    private String path;
    private int type;
    private int retries;

    public VideoUploadPresenter(Context context, VideoUploadView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Readies the uploader; the page calls it once before uploading.
     */
    public void initialize() {
        uploader = new SubmitPresenter(context, new SubmitView() {
            @Override
            public void onAudioUploaded(String audioUrl) {
                uploaded(audioUrl);
            }

            @Override
            public void onVideoUploaded(String videoUrl) {
                uploaded(videoUrl);
            }

            @Override
            public void onUploadProgress(long percent, int type) {
                view.onProgress(percent, type);
            }

            @Override
            public void onSubmitFinished(boolean success) {
                view.onUploadResult(success);
            }
        });
    }

    private void uploaded(String url) {
        view.onUploadResult(!StringUtils.isEmpty(url));
        view.onVideoUploaded(url);
    }

    /**
     * type 1 is a video, 2 an audio recording.
     */
    public void uploadVideo(String path, int type) {
        if (uploader == null) {
            initialize();
        }
        this.path = path;
        this.type = type;
        retries = 0;
        view.showLoading();
        uploader.uploadFile(path, type);
    }

    /**
     * Tries the last upload again, at most twice; then the page gets an error instead.
     */
    public void retryUpload() {
        if (path == null || retries >= MAX_RETRIES) {
            view.hideLoading();
            view.showError("upload failed");
            return;
        }
        retries++;
        uploader.uploadFile(path, type);
    }
}
