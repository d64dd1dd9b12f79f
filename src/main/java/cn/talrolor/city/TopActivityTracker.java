package cn.talrolor.city;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.galvovex.wuzhou.ReaderApplication;

import java.util.List;

/**
 * Tells which of the app's screens is on top of its task.
 */
public class TopActivityTracker {

    private static final TopActivityTracker INSTANCE = new TopActivityTracker();

    public static TopActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * The class name of the top screen, or "" when the app has no task.
     */
    public String getTopActivityName() {
        Context context = ReaderApplication.applicationContext;
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName top = tasks.get(0).getTaskInfo().topActivity;
        return top == null ? "" : top.getClassName();
    }
}
