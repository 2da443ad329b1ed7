/*
 * Supplies a Scheduler to Dagger by forwarding each get() call to mainScheduler() on the AppModule
 * passed in at construction.
 */
package com.tornelix.pigment.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

@SuppressWarnings("all")
public final class AppModule_MainSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_MainSchedulerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // If mainScheduler() returns null, checkNotNull throws here, so the null never reaches an
    // injection site.
    return Preconditions.checkNotNull(
        module.mainScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_MainSchedulerFactory(module);
  }
}
