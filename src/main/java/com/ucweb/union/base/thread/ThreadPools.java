/*
 * Holds one static scheduled pool of two daemon threads named union-worker, made when the class is
 * first used; being daemon, they do not keep the process alive.
 */
package com.ucweb.union.base.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/** The SDK's one worker pool. */
public final class ThreadPools {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "union-worker");
            t.setDaemon(true);
            return t;
        }
    });

    public static ScheduledExecutorService get() {
        return POOL;
    }
}
