package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's PictureMimeType: which media the picker lists. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The mime type that limits a listing to MP4 videos. */
    public static String ofMP4() {
        return "video/mp4";
    }
}
