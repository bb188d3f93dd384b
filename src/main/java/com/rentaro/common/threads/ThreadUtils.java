/*
 * A sleep wrapper that needs no checked-exception handling.
 */
package com.rentaro.common.threads;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void sleep(long millis) {
        // Zero or negative delays return at once; an interruption ends the sleep early and is
        // swallowed.
        if (millis > 0) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // empty
            }
        }
    }

}
