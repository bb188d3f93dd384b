/*
 * Reports metrics to Flurry: the constructor opens a session and stop ends it, so stop belongs
 * after the other calls. startTimer must precede endTimerAndRecordEvent, which sends the elapsed
 * seconds, rounded into buckets, as the parameter of one event.
 */
package com.rentaro.client.metrics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Metrics implementation using Flurry.
 */
public final class MetricsFlurry extends Metrics {

    private static final Map<String,String> EMPTY_PARAMS =
            new HashMap<String, String>();
    private long time;
    private final boolean collectMetricsDataLoad;
    private final Context ctxt;

    public MetricsFlurry(Context ctxt, String productKey, boolean collectMetricsDataLoad) {
        this.collectMetricsDataLoad = collectMetricsDataLoad;
        this.ctxt = ctxt;
        FlurryAgent.onStartSession(ctxt, productKey);
    }

    @Override
    public final void startTimer() {
        time = System.currentTimeMillis();
    }

    @Override
    public final void recordEvent(String _event) {
        FlurryAgent.onEvent(_event, EMPTY_PARAMS);
    }

    @Override
    public final void endTimerAndRecordEvent() {
        // Skipped when data-load collection is off, so no event is sent.
        if (!collectMetricsDataLoad) {
            return;
        }

        // Whole seconds, truncated; for example 25300 ms gives 25, which round turns into 30.
        long loadDelays = (System.currentTimeMillis() - time) / 1000;
        loadDelays = round(loadDelays);
        Map<String, String> map = new HashMap<String, String>();
        map.put(EVENT_PARAM_LOAD_DELAYS, String.valueOf(loadDelays));
        FlurryAgent.onEvent(EVENT_FIRST_DATA_LOAD, map);
    }

    /**
     * Values under 20 pass through; higher ones go up to the next bucket bound of 30, 40, 50, 100
     * or 200, so 45 becomes 50 and 150 becomes 200.
     */
    private long round(long a) {
        if (a < 20) {
            return a;
        } else if (a < 30) {
            return 30;
        } else if (a < 40) {
            return 40;
        } else if (a < 50) {
            return 50;
        } else if (a < 100) {
            return 100;
        } else {
            return 200;
        }
    }

    @Override
    public final void stop() {
        FlurryAgent.onEndSession(ctxt);
    }

    @Override
    public final void recordError(String errorId, String message, String errorClass) {
        FlurryAgent.onError(errorId, message, errorClass);
    }

}
