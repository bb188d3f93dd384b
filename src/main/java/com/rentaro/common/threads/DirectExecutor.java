/*
 * Runs each submitted task at once on the calling thread.
 */
package com.rentaro.common.threads;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public final void execute(Runnable command) {
        // Exceptions thrown by the task reach the caller of execute.
        command.run();
    }
}
