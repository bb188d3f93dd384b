/*
 * Runs each submitted task synchronously on the caller's thread and returns only once it has
 * finished.
 */
package com.talvenor.rotomem.module;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

	@Override
	public final void execute(Runnable command) { command.run(); }

}
