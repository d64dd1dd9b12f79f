package cn.talrolor.city;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.galvovex.wuzhou.ReaderApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, oldest first, from the moment it is first asked for: it follows
 * the activities' lifecycle through the application. It tells the screen on top and closes all
 * screens, or all but one kind.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();
    private Activity resumed;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
            ReaderApplication app = ReaderApplication.getInstace();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** The screen in front, else the newest one still open, or null. */
    public Activity getTopActivity() {
        if (resumed != null && !resumed.isFinishing()) {
            return resumed;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Whether one of the app's screens is in front now. */
    public boolean isAppOnForeground() {
        return resumed != null && !resumed.isFinishing();
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Closes every open screen except those of the named class. */
    public void finishAllExcept(String className) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(className)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        resumed = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (resumed == activity) {
            resumed = null;
        }
    }
}
