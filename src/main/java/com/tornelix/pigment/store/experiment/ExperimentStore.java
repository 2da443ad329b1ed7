/*
 * Answers whether a given experiment is enabled for a named variant.
 */
package com.tornelix.pigment.store.experiment;

public interface ExperimentStore {
  <T extends Experiment> boolean isEnabled(T experiment, String variant);
}
