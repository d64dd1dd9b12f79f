package cn.talrolor.city;

/**
 * Play statistics of the video in a subscription list: how long the current article's video was
 * watched (positions in ms, seeks not counted), reported when its player is released.
 */
public class AdapterHelper {

    /** Where the last seek ended; 0 when none happened since the play ended. */
    public int seekPosition;
    /** The video's length, taken from its first play event. */
    public int totalDuration;
    private int articleId;
    /** The last position heard while playing, -1 after a seek. */
    private int lastPosition = -1;
    private long watched;

    public void setArticleId(int articleId) {
        if (articleId != this.articleId) {
            this.articleId = articleId;
            watched = 0;
            lastPosition = -1;
            totalDuration = 0;
        }
    }

    /** Counts the play up to position; after a seek, counting starts again where it ended. */
    public void recordProgress(int position, boolean seek) {
        if (lastPosition >= 0 && position > lastPosition) {
            watched += position - lastPosition;
        }
        lastPosition = seek ? -1 : position;
    }

    public void updatePosition(int position) {
        lastPosition = position;
    }

    /** Reports the watched time of the article's video, then starts afresh. */
    public void onRelease() {
        if (articleId != 0 && watched > 0) {
            boolean finished = totalDuration > 0 && lastPosition >= totalDuration - 1000;
            NewsVideoReporter.reportPlay("", String.valueOf(articleId), "", (int) (watched / 1000), finished);
        }
        watched = 0;
        lastPosition = -1;
        seekPosition = 0;
    }
}
