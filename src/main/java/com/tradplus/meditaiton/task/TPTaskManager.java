/*
 * Queues Runnables onto the single worker thread of one lazily created singleton, so tasks never
 * overlap and run in the order run_proxy received them.
 */
package com.tradplus.meditaiton.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tools' background work, one task at a time, off the main thread.
 */
public class TPTaskManager {
    private static TPTaskManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tools-task");
        // A daemon thread does not keep the JVM alive, so work still queued when the process exits
        // may never run.
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TPTaskManager getInstance() {
        if (instance == null) {
            instance = new TPTaskManager();
        }
        return instance;
    }

    public void run_proxy(Runnable task) {
        executor.execute(task);
    }
}
