package com.iceteck.silicompressorr.videocompression;

/** Stand-in for SiliCompressor's MediaController: here only its compression progress listener. */
public class MediaController {

    /** Told the progress of a video compression, in percent. */
    public interface CompressProgressListener {
        void onProgress(float percent);
    }
}
