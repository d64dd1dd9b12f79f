package cn.talrolor.city;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, on a small shared pool.
 */
public class ThreadUtils {

    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2);

    public static void runOnBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
