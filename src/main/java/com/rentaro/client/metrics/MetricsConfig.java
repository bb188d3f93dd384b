/*
 * Holds three immutable settings for metrics collection: whether to collect at all, the product
 * key, and whether to time the first data load.
 */
package com.rentaro.client.metrics;

/**
 * Settings for metrics collection.
 */
public final class MetricsConfig {

    public final boolean collectMetrics;
    public final String metricsProductKey;
    public final boolean collectMetricsDataLoad;

    public MetricsConfig(boolean collectMetrics, String metricsProductKey, boolean collectMetricsDataLoad) {
        this.collectMetrics = collectMetrics;
        this.metricsProductKey = metricsProductKey;
        this.collectMetricsDataLoad = collectMetricsDataLoad;
    }
}
