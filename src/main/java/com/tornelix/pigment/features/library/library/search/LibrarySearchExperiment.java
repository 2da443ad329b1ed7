/*
 * Exposes a shared INSTANCE whose getName always returns the fixed key "library_search".
 */
package com.tornelix.pigment.features.library.library.search;

import com.tornelix.pigment.store.experiment.Experiment;

public final class LibrarySearchExperiment implements Experiment {
  public static final LibrarySearchExperiment INSTANCE = new LibrarySearchExperiment();

  @Override
  public String getName() {
    return "library_search";
  }
}
