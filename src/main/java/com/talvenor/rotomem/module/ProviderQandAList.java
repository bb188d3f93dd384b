package com.talvenor.rotomem.module;

import com.talvenor.pack.model.QandAList;
import com.talvenor.rotomem.inject.Provider;
import com.rentaro.common.threads.DirectExecutor;
import com.rentaro.common.threads.ThreadPerTaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Loads a {@link QandAList}, optionally on a separate thread
 *
 *
 */
public final class ProviderQandAList implements Provider<QandAList> {
    private final Callable<QandAList> loader;
    private final boolean async;
    private final Object reloadLock = new Object();
    private volatile FutureTask<QandAList> future;

    /**
     * Loading starts as soon as the provider is built. async picks a new thread per load,
     * otherwise the direct executor.
     */
    public ProviderQandAList(Callable<QandAList> qandaListCallable, boolean async) {
        this.loader = qandaListCallable;
        this.async = async;
        reload();
    }

    /**
     * Call this to start a reload.
     */
    public final void reload() {
        Executor executor;
        if (async) executor = new ThreadPerTaskExecutor();
        else executor = new DirectExecutor();

        // The future is replaced, then a load still running is cancelled, interrupting its thread
        // if started, so get() waits on the newest load only.
        FutureTask<QandAList> next = new FutureTask<>(loader);
        synchronized (reloadLock) {
            FutureTask<QandAList> previous = future;
            future = next;
            if (previous != null) {
                previous.cancel(true);
            }
        }
        executor.execute(next);
    }

    @Override
    public final synchronized QandAList get() {
        QandAList qandAList;
        while (true) {
            FutureTask<QandAList> current = future;
            try {
                qandAList = current.get();
                break;
            } catch (CancellationException e) {
                if (current == future) throw e;
            } catch (InterruptedException e) {
                // A failed or interrupted load gives null, which ProviderQandADb expects.
                Thread.currentThread().interrupt();
                return null;
            } catch (ExecutionException e) {
                return null;
            }
        }
        return qandAList;
    }

}
