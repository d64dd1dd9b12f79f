package cn.talrolor.city;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.galvovex.wuzhou.ReaderApplication;

/**
 * Shared state of the one upload (tip-off or topic post) that may run at a time: the progress
 * dialog and message handler of the page that started it, and a notification that shows the
 * compression and submit progress once the user leaves that page.
 */
public class ProgressNotifier {

    private static final String CHANNEL_ID = "upload_progress";
    private static final int NOTIFICATION_ID = 0x7711;
    private static ProgressNotifier instance;

    /** Handler of the publishing page; messages carry the upload steps in arg1. */
    public Handler handler;
    /** Progress dialog of the publishing page, while it shows. */
    public AlertDialog dialog;
    /** Cleared when the user cancels the topic upload. */
    public boolean running;
    /** Cleared when the tip-off upload ends or is cancelled. */
    public boolean uploading;
    private String progressText = "";
    private boolean notificationShown;

    public static synchronized ProgressNotifier getInstance() {
        if (instance == null) {
            instance = new ProgressNotifier();
        }
        return instance;
    }

    /**
     * True while an upload runs and neither page has cancelled it.
     */
    public boolean isUploading() {
        return running && uploading;
    }

    public String getProgressText() {
        return progressText;
    }

    public String getNotification() {
        return progressText;
    }

    public void setProgressText(String text) {
        running = !UploadState.stopped;
        uploading = !UploadState.stopped;
        progressText = text;
        refresh();
    }

    public void showProgress(String text) {
        setProgressText(text);
    }

    /**
     * progress is the fraction done (0 to 1) or a percent; it is shown as a percent.
     */
    public void showProgress(String stage, float progress) {
        int percent = (int) (progress <= 1f ? progress * 100 : progress);
        setProgressText(stage + " " + percent + "%");
    }

    public void setProgress(String stage, float progress) {
        showProgress(stage, progress);
    }

    public void updateProgress(String stage, float progress) {
        showProgress(stage, progress);
    }

    /**
     * Moves the progress into the notification: text is the current progress, title the
     * notification's title, stage the step it was in.
     */
    public void showNotification(String text, String title, String stage) {
        notificationShown = true;
        progressText = text == null || text.isEmpty() ? stage : text;
        post(title, progressText);
    }

    public void showProgressDetail(String text, String title, String stage) {
        showNotification(text, title, stage);
    }

    /**
     * A new text for the upload of taskId, e.g. once it was submitted.
     */
    public void update(String taskId, String text) {
        progressText = text;
        post(taskId, text);
    }

    /**
     * The upload of taskId is over: the notification and the dialog go, the flags are cleared.
     */
    public void dismiss(String taskId) {
        running = false;
        uploading = false;
        notificationShown = false;
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void refresh() {
        if (notificationShown) {
            post("正在提交", progressText);
        }
    }

    private void post(String title, String text) {
        NotificationManager manager = manager();
        if (manager == null) {
            return;
        }
        Context context = ReaderApplication.applicationContext;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "upload", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_upload)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private NotificationManager manager() {
        Context context = ReaderApplication.applicationContext;
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
