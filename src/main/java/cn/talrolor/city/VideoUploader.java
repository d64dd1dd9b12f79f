package cn.talrolor.city;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Uploads a video that a web page asked for, through PhotoApi, and reports to the page: the
 * re-encoding progress, the upload progress in percent, and at the end whether it worked and the
 * video's address. This build has no video encoder, so a video that needs re-encoding is sent as
 * it is, and the re-encoding reports done at once.
 *
 * The page may set the video's path again before a new upload, under any of the names inputPath,
 * sourcePath or uploadPath; outputPath (or savePath, targetPath) is where a re-encoded video
 * would go.
 */
public class VideoUploader {

    /** Re-encoding progress in percent. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    /** Upload progress in percent, under either name. */
    public interface ByteProgressListener {
        default void onProgress(long percent) {
        }

        default void onByteProgress(long percent) {
            onProgress(percent);
        }
    }

    public interface UploadFinishListener {
        void onFinish(boolean success, String url);
    }

    public String inputPath;
    public String sourcePath;
    public String uploadPath;
    public String outputPath;
    public String savePath;
    public String targetPath;

    private final String initialPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;
    private ByteProgressListener byteProgressListener;
    private UploadFinishListener finishListener;
    private boolean running;
    private int generation;

    /**
     * cachePrefix names the cache files of this kind of upload; with no encoder there are none.
     */
    public VideoUploader(Context context, String path, String outputPath, String cachePrefix) {
        this.initialPath = path;
        this.inputPath = path;
        this.sourcePath = path;
        this.uploadPath = path;
        this.outputPath = outputPath;
        this.savePath = outputPath;
        this.targetPath = outputPath;
    }

    /** Whether the video is to be re-encoded before it goes up. */
    public boolean needReencode() {
        return false;
    }

    /** Whether the video goes up as the user picked it. */
    public boolean useOriginal() {
        return !needReencode();
    }

    /** Whether the video belongs to an activity page, which keeps its uploads apart. */
    public boolean isActivityUpload() {
        return false;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCompressListener(ProgressListener listener) {
        setProgressListener(listener);
    }

    public void setByteProgressListener(ByteProgressListener listener) {
        this.byteProgressListener = listener;
    }

    public void setUploadProgressListener(ByteProgressListener listener) {
        setByteProgressListener(listener);
    }

    public void setUploadFinishListener(UploadFinishListener listener) {
        this.finishListener = listener;
    }

    public void setFinishListener(UploadFinishListener listener) {
        setUploadFinishListener(listener);
    }

    /** The video's path: the name the page set last, else the one it was made with. */
    private String path() {
        if (uploadPath != null && !uploadPath.equals(initialPath)) {
            return uploadPath;
        }
        if (sourcePath != null && !sourcePath.equals(initialPath)) {
            return sourcePath;
        }
        if (inputPath != null && !inputPath.equals(initialPath)) {
            return inputPath;
        }
        return initialPath;
    }

    /**
     * Makes ready for a new upload; an upload still running is forgotten.
     */
    public void reset() {
        generation++;
        running = false;
    }

    public void prepare() {
        reset();
    }

    public void startUpload() {
        if (running) {
            return;
        }
        running = true;
        final int gen = generation;
        if ((needReencode() || !useOriginal()) && progressListener != null) {
            progressListener.onProgress(100);
        }
        PhotoApi.getInstance().upload(isActivityUpload() ? "activity" : "web", "video", path(),
                new PhotoApi.ProgressListener() {
                    @Override
                    public void onProgress(final long bytesWritten, final long contentLength) {
                        if (byteProgressListener == null || contentLength <= 0) {
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (byteProgressListener != null) {
                                    byteProgressListener.onByteProgress(bytesWritten * 100 / contentLength);
                                }
                            }
                        });
                    }
                }, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        finish(gen, true, url);
                    }

                    @Override
                    public void onFail(String error) {
                        finish(gen, false, "");
                    }
                });
    }

    public void start() {
        startUpload();
    }

    public void execute() {
        startUpload();
    }

    private void finish(final int gen, final boolean success, final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                running = false;
                if (finishListener != null) {
                    finishListener.onFinish(success, url);
                }
            }
        });
    }

    /**
     * The upload is over or failed: the uploader lets go of it, so the next one can start.
     */
    public void release() {
        running = false;
    }

    public void onUploadFailed() {
        release();
    }

    public void notifyFailure() {
        release();
    }

    public void handleUploadFailed() {
        release();
    }

    /**
     * Deletes a re-encoded copy left from an earlier upload; the picked video itself stays.
     */
    public void deleteCompressedFile() {
        for (String copy : new String[]{outputPath, savePath, targetPath}) {
            if (copy != null && !copy.equals(path())) {
                java.io.File file = new java.io.File(copy);
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
