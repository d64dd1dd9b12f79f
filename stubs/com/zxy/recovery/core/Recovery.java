package com.zxy.recovery.core;

import android.app.Activity;
import android.content.Context;

import com.zxy.recovery.callback.RecoveryCallback;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the Recovery crash library. Initialising puts an uncaught-exception handler in
 * place that tells the callback about the crash and then hands it to the handler that was there
 * before; no activity stack is restored.
 */
public class Recovery {

    /** What to restore silently after a crash. */
    public enum SilentMode { RESTART, RECOVER_ACTIVITY_STACK, RECOVER_TOP_ACTIVITY, RESTART_AND_CLEAR }

    private static final Recovery instance = new Recovery();

    private boolean debug;
    private boolean recoverInBackground;
    private boolean recoverStack;
    private boolean recoverEnabled = true;
    private boolean silent;
    private SilentMode silentMode;
    private Class<? extends Activity> mainPage;
    private RecoveryCallback callback;

    public static Recovery getInstance() {
        return instance;
    }

    public Recovery debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    public Recovery recoverStack(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    public Recovery mainPage(Class<? extends Activity> mainPage) {
        this.mainPage = mainPage;
        return this;
    }

    public Recovery recoverEnabled(boolean recoverEnabled) {
        this.recoverEnabled = recoverEnabled;
        return this;
    }

    public Recovery callback(RecoveryCallback callback) {
        this.callback = callback;
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        this.silent = silent;
        this.silentMode = mode;
        return this;
    }

    public void init(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (recoverEnabled && callback != null) {
                    report(e);
                }
                if (previous != null) {
                    // The crash always goes on to the earlier handler, so the process ends as
                    // usual; the library's Recovery restarts the app or restores its activities
                    // instead. The debug, background, stack, main page and silent settings are
                    // kept here but never read.
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    private void report(Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        callback.onStackTrace(trace.toString());
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        callback.onCause(String.valueOf(cause.getMessage()));
        StackTraceElement[] frames = cause.getStackTrace();
        if (frames.length > 0) {
            callback.onException(cause.getClass().getName(), frames[0].getClassName(), frames[0].getMethodName(), frames[0].getLineNumber());
        }
        callback.onThrowable(e);
    }
}
