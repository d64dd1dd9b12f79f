package cn.talrolor.city;

/**
 * Where one audio download stands: its key, its state (0 waiting, 1 downloading, 2 finished,
 * 3 failed, 4 paused) and how many of its bytes are done.
 */
public class DownloadState {
    public String key;
    public int status;
    public long finishedLength;
    public long contentLength;

    public DownloadState(String key, int status, long finishedLength, long contentLength) {
        this.key = key;
        this.status = status;
        this.finishedLength = finishedLength;
        this.contentLength = contentLength;
    }
}
