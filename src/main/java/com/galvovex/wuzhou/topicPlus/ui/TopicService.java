/*
 * Runs on the IntentService worker thread, one intent at a time. It reads the source and target
 * paths and registers a progress listener on VideoProcessor. It then either copies the file or
 * compresses it, and reports each stage in a broadcast limited to this app's package. A screen
 * listening for receiverAction learns of success from serviceSuccess, which turns true when
 * servicePress reaches 100. It learns of failure from the broadcast sent when any step throws.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import cn.talrolor.city.ProgressNotifier;

import com.galvovex.wuzhou.ReaderApplication;
import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Compresses the video of a discussion ("videoPath" into "filePath") and tells the publish
 * screen through "TopicReceiver" broadcasts: the progress ("servicePress", "serviceProgres"),
 * then "serviceSuccess", after which the screen uploads and submits the discussion.
 */
public class TopicService extends IntentService {

    public String receiverAction = "TopicReceiver";

    public TopicService() {
        super("topic");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The system may pass a null intent when it restarts the service; there are no paths then,
        // so nothing is done.
        if (intent == null) {
            return;
        }
        String videoPath = intent.getStringExtra("videoPath");
        String filePath = intent.getStringExtra("filePath");
        // The listener is set before scaleVideo starts, so the progress callbacks of this run are
        // forwarded.
        VideoProcessor.setProgressListener(new VideoProcessor.ProgressListener() {
            @Override
            public void onProgress(int servicePress, float serviceProgres) {
                ProgressNotifier.getInstance().showProgress("压缩中", serviceProgres);
                Intent progress = new Intent(receiverAction);
                progress.putExtra("servicePress", servicePress);
                progress.putExtra("serviceProgres", serviceProgres);
                // Success is tied to a progress of exactly 100, so that callback also serves as
                // the completion signal.
                progress.putExtra("serviceSuccess", servicePress == 100);
                progress.setPackage(getPackageName());
                sendBroadcast(progress);
            }
        });
        try {
            if (ReaderApplication.getInstace().configBean.FenceSetting.closeVideoCompress) {
                // Without compression the source file is sent as it is.
                Files.copy(new File(videoPath).toPath(), new File(filePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                // The copy branch gets no progress callbacks, so one broadcast reports 100 and
                // success together.
                Intent done = new Intent(receiverAction);
                done.putExtra("servicePress", 100);
                done.putExtra("serviceSuccess", true);
                done.setPackage(getPackageName());
                sendBroadcast(done);
            } else {
                VideoProcessor.scaleVideo(ReaderApplication.getInstace(), Uri.parse(videoPath), filePath, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing path extra, or a failed copy or compression, ends here; the broadcast
            // carries only serviceSuccess false and no progress.
            Intent failIntent = new Intent(receiverAction);
            failIntent.putExtra("serviceSuccess", false);
            failIntent.setPackage(getPackageName());
            sendBroadcast(failIntent);
        }
    }
}
