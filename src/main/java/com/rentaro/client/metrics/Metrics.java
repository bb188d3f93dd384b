/*
 * Defines a metrics sink whose recording methods do nothing by default, so a subclass overrides
 * only what it reports; get hands back one shared static instance.
 */
package com.rentaro.client.metrics;

/**
 * Base class for platform-specific metrics.
 */
public class Metrics {

    public static final String EVENT_FIRST_DATA_LOAD = "FirstDataLoadDurationRounded";
    public static final String EVENT_PARAM_LOAD_DELAYS = "LoadDelays";

    private static Metrics instance;

    public static Metrics get() {
        return instance;
    }

    public void startTimer() {}
    /**
     * Routes enum events through toString to the String overload.
     */
    public <T extends Enum> void recordEvent(T event) {
        recordEvent(event.toString());
    }
    public void recordEvent(String _event) {}
    public void endTimerAndRecordEvent() {}
    public void stop() {}
    public void recordError(String errorId, String message, String errorClass) {}

}
