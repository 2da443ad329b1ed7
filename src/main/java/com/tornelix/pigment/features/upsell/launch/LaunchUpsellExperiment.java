/*
 * Stateless Experiment identified solely by the fixed name launch_upsell, with one shared
 * INSTANCE.
 */
package com.tornelix.pigment.features.upsell.launch;

import com.tornelix.pigment.store.experiment.Experiment;

public final class LaunchUpsellExperiment implements Experiment {

  public static final LaunchUpsellExperiment INSTANCE = new LaunchUpsellExperiment();

  @Override
  public String getName() {
    return "launch_upsell";
  }
}
