package cn.talrolor.city;

/**
 * Told when an upload and the post that carries it have gone through.
 */
public interface UploadCallback {
    void onUploadSuccess();
}
