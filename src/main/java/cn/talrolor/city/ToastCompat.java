/*
 * Shows short toasts through one shared Toast that is reused for every message, so new text
 * replaces the current toast rather than queuing another. On API 25 only, the static block looks
 * up the toast's internal TN object and its handler by reflection, and the first toast created has
 * that handler replaced by ToastSafeHandler, which catches and prints exceptions thrown while
 * dispatching its messages.
 */
package cn.talrolor.city;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {

    /**
     * Created on the first call from the application context, so the shared toast holds no
     * activity.
     */
    private static Toast sharedToast = null;
    private static Field toastTnField;
    private static Field handlerField;

    static {

        // Android 7.1 (API 25): wrap the Toast's internal handler so its exceptions are caught
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {

            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                handlerField = toastTnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void hookToastHandler(final Toast toast) {
        try {
            // If the reflective lookup failed, the fields are null and the resulting exception is
            // caught here, leaving the original handler in place.
            Object tn = toastTnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new ToastSafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Toast showToastById(Context context, int resId) {

        // The resource id is resolved before any toast is touched; an unknown id throws from
        // getString.
        return showToastByText(context, context.getResources().getString(resId));
    }

    public static Toast showToastByText(Context context, String text) {

        // Only the first call creates and hooks the toast; later calls reset its duration and text
        // and show it again.
        if (sharedToast == null) {
            sharedToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
                hookToastHandler(sharedToast);
            }
        } else {
            sharedToast.setDuration(Toast.LENGTH_SHORT);
            sharedToast.setText(text);
        }
        sharedToast.show();
        return sharedToast;
    }


    /**
     * dispatchMessage in the superclass ends up calling the overridden handleMessage, so
     * exceptions from the wrapped handler surface inside the try block and are printed instead of
     * propagating.
     */
    private static class ToastSafeHandler extends Handler {
        private Handler wrappedHandler;

        ToastSafeHandler(Handler wrapped) {
            wrappedHandler = wrapped;
        }

        @Override
        public void dispatchMessage(Message message) {
            try {
                super.dispatchMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message message) {
            wrappedHandler.handleMessage(message);
        }
    }
}
