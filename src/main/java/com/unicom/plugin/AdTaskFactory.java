package com.unicom.plugin;

import java.util.concurrent.ExecutorService;

/**
 * Makes the runner for each asynchronous request; the requests run on executor.
 */
public class AdTaskFactory {
    public static ExecutorService executor;

    public static ResultMapper createTaskQueue() {
        return new AsyncTaskRunner();
    }
}
