package com.talvenor.rotomem.module;

import com.talvenor.pack.model.QandAList;
import com.talvenor.rotomem.inject.Provider;
import com.rentaro.common.threads.DirectExecutor;
import com.rentaro.common.threads.ThreadPerTaskExecutor;

import java.util.concurrent.Callable;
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
    private FutureTask<QandAList> future;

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

        // A load still running is cancelled, interrupting its thread if started, before the future
        // is replaced, so get() waits on the newest load only.
        if (future != null) {
            future.cancel(true);
        }
        future = new FutureTask<>(loader);
        executor.execute(future);
    }

    @Override
    public final synchronized QandAList get() {
        QandAList qandAList;
        try {
            qandAList = future.get();
        } catch (InterruptedException | ExecutionException e) {
            qandAList = null;
        }
        return qandAList;
    }

}
