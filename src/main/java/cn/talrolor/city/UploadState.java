package cn.talrolor.city;

/**
 * Whether the user has stopped the running publish upload: the compression service then does
 * not submit the post when it finishes.
 */
public class UploadState {

    public static volatile boolean stopped;
}
