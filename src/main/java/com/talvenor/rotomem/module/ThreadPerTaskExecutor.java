/*
 * Starts a new, unpooled thread for every submitted task and returns at once.
 */
package com.talvenor.rotomem.module;

import java.util.concurrent.Executor;

public final class ThreadPerTaskExecutor implements Executor {

	@Override
	public final void execute(final Runnable task) { new Thread(task).start(); }

}
