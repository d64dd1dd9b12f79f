package cn.talrolor.city;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows short toasts from anywhere once init has been given the application. A layout set with
 * setLayout is inflated for each toast and its first TextView gets the text; gravity and offsets
 * set with setGravity apply to every toast.
 */
public class ToastUtils {

    private static Application application;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int layoutId;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    public static void init(Application app) {
        application = app;
    }

    public static void setLayout(int layout) {
        layoutId = layout;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * Empty text and a missing init show nothing. Calls from other threads are posted to the main
     * thread.
     */
    public static void show(final CharSequence text) {
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        Toast toast;
        if (layoutId != 0) {
            toast = new Toast(application);
            View view = LayoutInflater.from(application).inflate(layoutId, null);
            TextView textView = findTextView(view);
            if (textView != null) {
                textView.setText(text);
            }
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
