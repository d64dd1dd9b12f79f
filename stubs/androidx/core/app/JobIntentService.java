/*
 * Hands each enqueued intent to the service, handles intents in order on one HandlerThread, and
 * stops once the pending count drops to zero.
 */
package androidx.core.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

/**
 * Stand-in for AndroidX's JobIntentService: work enqueued for the service is handled one intent
 * at a time on a background thread, and the service stops when no work is left.
 */
public abstract class JobIntentService extends Service {
    private HandlerThread mThread;
    private Handler mHandler;
    private int mPending;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        enqueueWork(context, new ComponentName(context, cls), jobId, work);
    }

    public static void enqueueWork(Context context, ComponentName component, int jobId, Intent work) {
        if (work == null) throw new IllegalArgumentException("work must not be null");
        // This uses startService on every API level and ignores jobId, while AndroidX schedules a
        // job from Android 8 on.
        context.startService(new Intent(work).setComponent(component));
    }

    protected abstract void onHandleWork(Intent intent);

    @Override
    public void onCreate() {
        super.onCreate();
        mThread = new HandlerThread(getClass().getSimpleName());
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        mPending++;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onHandleWork(intent);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (--mPending == 0) stopSelf(startId);
                    }
                });
            }
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mThread != null) mThread.quitSafely();
    }
}
