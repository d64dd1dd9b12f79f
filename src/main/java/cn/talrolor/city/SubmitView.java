package cn.talrolor.city;

/**
 * The political question form: the uploads of its audio and video, their progress, and the result
 * of submitting.
 */
public interface SubmitView {
    void onAudioUploaded(String audioUrl);

    void onVideoUploaded(String videoUrl);

    void onUploadProgress(long percent, int type);

    void onSubmitFinished(boolean success);
}
