/*
 * Adapts a plain Runnable into a Task2 under the fixed tag "TaskRunnable", and run calls the
 * wrapped runnable directly.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Sdk;

/**
 * Wraps a Runnable as a task.
 *
 */
public class RunnableTask extends Task2 {
    public final Runnable runnable;

    /**
     * This form always creates a task with isBackground set to false.
     */
    public RunnableTask(final Sdk sdk, final Runnable runnable) {
        super("TaskRunnable", sdk, false);
        this.runnable = runnable;
    }

    public RunnableTask(final Sdk sdk, final boolean isBackgroundTask, final Runnable runnable) {
        super("TaskRunnable", sdk, isBackgroundTask);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
