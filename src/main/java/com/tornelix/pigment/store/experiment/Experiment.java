/*
 * Names an experiment; getName is its only member.
 */
package com.tornelix.pigment.store.experiment;

public interface Experiment {
  String getName();
}
