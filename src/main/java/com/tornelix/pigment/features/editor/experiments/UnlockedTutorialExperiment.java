/*
 * A stateless Experiment whose only behavior is returning the fixed name unlocked_tutorial.
 */
package com.tornelix.pigment.features.editor.experiments;

import com.tornelix.pigment.store.experiment.Experiment;

import org.jetbrains.annotations.NotNull;

public final class UnlockedTutorialExperiment implements Experiment {
  /**
   * Shared instance; every instance reports the same name.
   */
  public static final UnlockedTutorialExperiment INSTANCE = new UnlockedTutorialExperiment();

  @NotNull
  @Override
  public String getName() {
    return "unlocked_tutorial";
  }
}
