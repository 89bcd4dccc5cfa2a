package com.ucweb.union.base.executor;

import android.os.Handler;
import android.os.Looper;

import com.ucweb.union.base.thread.ThreadPools;

import java.util.concurrent.TimeUnit;

/**
 * Runs work off the caller: execute and schedule on the worker pool; postDelayed and cancel on the
 * main thread, where the tasks they time also run.
 */
public final class BackgroundExecutor {
    private static Handler mainHandler;

    public static void execute(Runnable task) {
        ThreadPools.get().execute(task);
    }

    /** Runs task on the worker pool after delayMillis. */
    public static void schedule(Runnable task, long delayMillis) {
        ThreadPools.get().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static synchronized void postDelayed(Runnable task, long delayMillis) {
        main().postDelayed(task, delayMillis);
    }

    public static synchronized void cancel(Runnable task) {
        main().removeCallbacks(task);
    }

    private static Handler main() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
