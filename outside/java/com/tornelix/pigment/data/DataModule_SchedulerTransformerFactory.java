/*
 * Hands out the SchedulerTransformer made by DataModule's schedulerTransformer method, which takes
 * no inputs. Each get call asks the module again and turns a null result into a
 * NullPointerException.
 */
package com.tornelix.pigment.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_SchedulerTransformerFactory
    implements Factory<SchedulerTransformer> {
  private final DataModule module;

  public DataModule_SchedulerTransformerFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerTransformer get() {
    return Preconditions.checkNotNull(
        module.schedulerTransformer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerTransformer> create(DataModule module) {
    return new DataModule_SchedulerTransformerFactory(module);
  }
}
