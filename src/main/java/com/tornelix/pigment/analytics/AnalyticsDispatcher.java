/*
 * Adds an init() step to the Analytics tracking contract.
 */
package com.tornelix.pigment.analytics;

public interface AnalyticsDispatcher extends Analytics {
  void init();
}
