package com.tornelix.pigment.analytics;

/**
 * A type of Analytics.
 */
public interface AnalyticsKit {
}
