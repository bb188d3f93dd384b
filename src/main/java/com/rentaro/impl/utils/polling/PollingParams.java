/*
 * Holds a polling interval and a retry count for Poller, given directly, taken from the presets,
 * or derived from a total time to wait.
 */
package com.rentaro.impl.utils.polling;

public final class PollingParams {
    public static final PollingParams NO_RETRIES = new PollingParams(0, 0);
    public static final PollingParams NORMAL = new PollingParams(1000, 10);
    public static final PollingParams LOCAL_TESTING = new PollingParams(20, 50);

    public final long pollingIntervalMillis;
    public final int maxNumRetries;

    public PollingParams(long pollingIntervalMillis, int maxNumRetries) {
        this.pollingIntervalMillis = pollingIntervalMillis;
        this.maxNumRetries = maxNumRetries;
    }

    /**
     * Spreads a total duration over polls: 120000 ms gives 60 retries every 2000 ms, 3000 ms gives
     * 6 retries every 500 ms, and 10000 ms gives 10 retries every second, while 0 gives the same
     * values as NO_RETRIES.
     */
    public PollingParams(long durationInMillis) {
        long pollingIntervalMillisTmp;
        long maxNumRetriesTmp;
        if (durationInMillis == 0) {
            pollingIntervalMillisTmp = 0;
            maxNumRetriesTmp = 0;
        } else {
            long durationInSeconds = durationInMillis / 1000;
            if (durationInSeconds > 60) {
                pollingIntervalMillisTmp = durationInMillis / 60;
                maxNumRetriesTmp = 60;
            } else if (durationInSeconds < 5) {
                pollingIntervalMillisTmp = 500;
                maxNumRetriesTmp = durationInMillis / 500;
            } else {
                pollingIntervalMillisTmp = 1000;
                maxNumRetriesTmp = durationInSeconds;
            }
            // A nonzero duration always gets at least one retry, e.g. 300 ms would otherwise give
            // 300 / 500 = 0.
            if (maxNumRetriesTmp == 0) {
                maxNumRetriesTmp = 1;
            }
        }
        this.pollingIntervalMillis = pollingIntervalMillisTmp;
        this.maxNumRetries = (int) maxNumRetriesTmp;

    }

}
