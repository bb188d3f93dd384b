package com.rentaro.client.concurrent;

public final class ThreadUtils {

    /**
     * @param iterationDelay delay in milliseconds, resume sooner on interrupt.
     * Values of 0, or negative values, are just ignored (no sleep).
     */
    public static void sleep(long iterationDelay) {
        if (iterationDelay > 0) {
            try {
                // An interrupt is swallowed and only ends the wait early, so callers carry on.
                Thread.sleep(iterationDelay);
            } catch (InterruptedException e) {
                // ignored. in case of interrupt, resume sooner.
            }
        }
    }

}
