package cn.talrolor.city;

/**
 * Tells TV cast video columns from other video columns by the column's video type: the server
 * marks a TV cast column with type 1, other video columns with 0.
 */
public class TvCastVideoHelper {

    /** The video type of a TV cast column. */
    public static final int TV_CAST_VIDEO_TYPE = 1;

    private static final TvCastVideoHelper INSTANCE = new TvCastVideoHelper();

    public static TvCastVideoHelper getInstance() {
        return INSTANCE;
    }

    public boolean isTvCastVideo(int videoType) {
        return videoType == TV_CAST_VIDEO_TYPE;
    }
}
