package cn.talrolor.city;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Progress of a picture upload through OssUploader: first the pictures are compressed, then the
 * compressed files are uploaded. Progress values are percentages.
 */
public interface ImageUploadListener2 {

    void onStartCompressImages();

    void onCompressImagesProgress(int progress);

    /** The compressed files, keyed by the original path, in the order they were picked. */
    void onEndCompressImages(LinkedHashMap<String, String> compressList);

    void onStartUploadedImages();

    void onUploadImagesProgress(int progress);

    /** The uploaded files' URLs, keyed by the compressed path. */
    void onEndUploadedImages(HashMap<String, String> uploadedList);
}
