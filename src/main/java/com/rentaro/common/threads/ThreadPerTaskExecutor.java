/*
 * Starts a new, unpooled thread for every submitted task.
 */
package com.rentaro.common.threads;

import java.util.concurrent.Executor;

public final class ThreadPerTaskExecutor implements Executor {

    @Override
    public final void execute(Runnable r) {
        // Returns at once without waiting for the task.
        new Thread(r).start();
    }
}
