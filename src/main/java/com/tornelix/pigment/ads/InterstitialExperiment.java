/*
 * Identifies an experiment by the fixed name "interstitial", shared through one static instance.
 */
package com.tornelix.pigment.ads;

import com.tornelix.pigment.store.experiment.Experiment;

public final class InterstitialExperiment implements Experiment {

  public static final InterstitialExperiment INSTANCE = new InterstitialExperiment();

  @Override public String getName() {
    return "interstitial";
  }
}
