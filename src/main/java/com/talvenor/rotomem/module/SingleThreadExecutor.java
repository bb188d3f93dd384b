/*
 * Runs each task on its own newly created single-thread service, which is shut down straight after
 * submission; shutdown still lets the submitted task finish before that thread exits.
 */
package com.talvenor.rotomem.module;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadExecutor implements Executor {
	
	@Override
	public final void execute(final Runnable task) {
		final ExecutorService service = Executors.newSingleThreadExecutor();
		try {
			service.execute(task);
		} finally {
			service.shutdown();
		}
	}

}
