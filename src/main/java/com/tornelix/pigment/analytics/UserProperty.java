package com.tornelix.pigment.analytics;

import java.util.Collections;
import java.util.Map;

/**
 * A user property, with its key, value and form for each analytics kit.
 */
public interface UserProperty {
  String getKey();

  String getValue();

  /**
   * This is the per-kit form of the property; getKey and getValue are the same for every kit.
   */
  default Map<String, Object> getUserProperty(AnalyticsKit kit) {
    return Collections.singletonMap(getKey(), getValue());
  }
}
