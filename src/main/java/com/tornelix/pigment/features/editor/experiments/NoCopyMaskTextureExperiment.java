/*
 * A stateless Experiment whose only behavior is returning the fixed name no_copy_mask_texture.
 */
package com.tornelix.pigment.features.editor.experiments;

import com.tornelix.pigment.store.experiment.Experiment;

import org.jetbrains.annotations.NotNull;

public final class NoCopyMaskTextureExperiment implements Experiment {
  /**
   * Shared instance; every instance reports the same name.
   */
  public static final NoCopyMaskTextureExperiment INSTANCE = new NoCopyMaskTextureExperiment();

  @NotNull
  @Override
  public String getName() {
    return "no_copy_mask_texture";
  }
}
