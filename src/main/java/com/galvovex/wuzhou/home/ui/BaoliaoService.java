/*
 * Runs a tip-off upload in the background. onHandleIntent copies the post fields from the Intent,
 * sets up a BaoliaoPresenter and stores it on the application, then either uses the video as it is
 * or compresses it to filePath. Compression progress is shown in a notification and broadcast on
 * the receiverAction action; at 100, unless UploadState.stopped is set, submitPost sends the post.
 * submitPost works on its own thread, replaces video entries in dataList with the output file, and
 * sends only while isOne is true, so at most one post goes out per intent.
 */
package com.galvovex.wuzhou.home.ui;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import cn.talrolor.city.BaoliaoPresenter;
import androidx.annotation.Nullable;
import cn.talrolor.city.ProgressNotifier;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.UploadState;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.home.model.BaoliaoPostBean;
import com.hw.videoprocessor.VideoProcessor;

import java.util.ArrayList;

public class BaoliaoService extends IntentService {

  String videoPath;

  String filePath;

  ArrayList<String> dataList;

  String content;

  String userName;

  String phone;

  BaoliaoPresenter presenter;
  boolean isOne;

  String topic;

  String reporterID;

  String reporterName;

  String location;

  double latitude;

  double longitude;

  /**
   * Action name used for both the progress broadcasts and the failure broadcast.
   */
  public String receiverAction = "BaoliaoReceiver";
  /**
   * Non-null while a send thread exists; submitPost starts no new thread while it is set, and the
   * thread clears it when done.
   */
  Thread sendThread;


  public BaoliaoService() {
    super("baoliao");
  }

  public void submitPost() {
    if (sendThread == null) {
      sendThread = new Thread() {
        @Override
        public void run() {
          super.run();
          try {
            // Sleeps one second before sending; an interrupt is only logged and the send
            // continues.
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          // Each entry containing ".mp4" is replaced with filePath; for example, ["a.jpg",
          // "v.mp4"] becomes ["a.jpg", filePath].
          for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).contains(".mp4")) {
              dataList.set(i, filePath);
            }
          }

          if (isOne) {
            if (!isOne) {
              sendThread.interrupt();
              sendThread = null;
            }
            BaoliaoPostBean bean = new BaoliaoPostBean();
            bean.userName = userName;
            bean.phone = phone;
            bean.content = content;
            bean.topic = topic;
            // Location fields are set only when the address is non-blank; the coordinates default
            // to 0.0 from the intent.
            if (!StringUtils.isBlank(location)) {
              bean.locationAddress = location;
              bean.locationLongitude = longitude;
              bean.locationLatitude = latitude;
            }
            bean.reporterID = reporterID;
            bean.reporterName = reporterName;

            presenter.sendPost(bean, dataList, "");
            // Clearing isOne stops later progress callbacks from sending the same post again.
            isOne = false;
          }
          sendThread = null;
        }
      };
      sendThread.start();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    videoPath = intent.getStringExtra("videoPath");
    topic = intent.getStringExtra("topicStr");
    filePath = intent.getStringExtra("filePath");
    dataList = intent.getStringArrayListExtra("dataList");
    content = intent.getStringExtra("contentStr");
    userName = intent.getStringExtra("nameStr");
    phone = intent.getStringExtra("phoneStr");
    location = intent.getStringExtra("location");
    reporterID = intent.getStringExtra("reporterID");
    reporterName = intent.getStringExtra("reporterName");
    longitude = intent.getDoubleExtra("longitude", 0.0d);
    latitude = intent.getDoubleExtra("latitude", 0.0d);

    // These update fields go to the presenter, not the bean; fromUpdate defaults to false and
    // classifyID to 0.
    boolean fromUpdate = intent.getBooleanExtra("fromUpdate", false);
    String updateTipoffID = intent.getStringExtra("updateTipoffID");
    int classifyID = intent.getIntExtra("classifyID", 0);


    isOne = intent.getBooleanExtra("isOne", false);
    presenter = new BaoliaoPresenter();
    presenter.initialize();
    presenter.fromUpdate = fromUpdate;
    presenter.updateTipoffID = updateTipoffID;
    presenter.classifyID = classifyID;
    // Stored on the application object, replacing any presenter set by an earlier upload.
    ReaderApplication.getInstace().baoliaoPresenterIml = presenter;

    VideoProcessor.setProgressListener(new VideoProcessor.ProgressListener() {
      @Override
      public void onProgress(int servicePress, float serviceProgres) {
        ProgressNotifier.getInstance().showProgress("压缩中", serviceProgres);
        Intent intent = new Intent(receiverAction);
        intent.putExtra("servicePress", servicePress);
        intent.putExtra("serviceProgres", serviceProgres);
        // setPackage limits the progress broadcast to this app's package.
        intent.setPackage("com.galvovex.wuzhou");
        sendBroadcast(intent);
        if (servicePress == 100 && !UploadState.stopped) {
          submitPost();
        }
      }
    });


    try {
      // With compression turned off in config, the original video path becomes filePath and the
      // post is sent straight away; otherwise scaleVideo writes to filePath and the progress
      // callback triggers the send.
      if (ReaderApplication.getInstace().configBean.FenceSetting.closeVideoCompress) {
        filePath = videoPath;
        submitPost();
      } else {
        VideoProcessor.scaleVideo(ReaderApplication.getInstace(),
            Uri.parse(videoPath), filePath, 0, 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // On any exception, receivers get a broadcast with serviceSuccess set to false.
      Intent failIntent = new Intent(receiverAction);
      failIntent.putExtra("serviceSuccess", false);
      sendBroadcast(failIntent);
    }
  }
}
