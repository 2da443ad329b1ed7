package com.tornelix.pigment.analytics;

import java.util.Map;

/**
 * An analytics event, with its name and parameters for each analytics kit.
 */
public interface Event {
  /**
   * Name and parameters depend on the kit, so one event can differ per analytics kit.
   */
  String getEventName(AnalyticsKit kit);

  Map<String, Object> getParameters(AnalyticsKit kit);
}
