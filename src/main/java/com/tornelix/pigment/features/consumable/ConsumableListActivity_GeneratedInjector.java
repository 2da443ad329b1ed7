/*
 * Hilt_ConsumableListActivity casts its component to this interface to inject
 * ConsumableListActivity during onCreate.
 */
package com.tornelix.pigment.features.consumable;

public interface ConsumableListActivity_GeneratedInjector {
  void injectConsumableListActivity(ConsumableListActivity consumableListActivity);
}
